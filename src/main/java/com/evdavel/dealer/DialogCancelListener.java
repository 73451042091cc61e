/*
 * Dialog button handler: sets the activity's passcode spinner back to position 0 and cancels the
 * dialog. selectedPasscode is left unchanged.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    private AccountTestActivity activity;

    DialogCancelListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.passcodeSpinner.setSelection(0);
        dialog.cancel();
    }
}
