/*
 * Dialog confirm handler: stores the EditText's text as selectedPasscode, sets the spinner back to
 * position 0 and shows the passcode in red on passcodeLabel. The text is stored as typed, without
 * the trimming applied to spinner picks.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasscodeDialogListener implements DialogInterface.OnClickListener {
    private AccountTestActivity activity;
    private final EditText text;

    PasscodeDialogListener(AccountTestActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.selectedPasscode = this.text.getText().toString();
        this.activity.passcodeSpinner.setSelection(0);
        this.activity.passcodeLabel.setText("Passcode - " + this.activity.selectedPasscode);
        this.activity.passcodeLabel.setTextColor(android.graphics.Color.RED);
    }
}
