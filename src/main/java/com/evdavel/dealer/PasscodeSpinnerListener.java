/*
 * Handles picks in the passcode spinner. Each entry is split at "-", and the part before the first
 * dash decides what happens: "enter..." opens the entry dialog, "select..." does nothing, and any
 * other entry is trimmed and stored as selectedPasscode.
 */
package com.evdavel.dealer;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class PasscodeSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final ArrayAdapter adapter;
    private AccountTestActivity activity;

    PasscodeSpinnerListener(AccountTestActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        ((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(212, 91, 46));
        // Example: the item "1234 - Office" splits into "1234 " and " Office", and the first part
        // is trimmed to "1234". Comparisons below use the untrimmed part.
        String[] parts = ((String) this.adapter.getItem(position)).split("-");
        String passcode = "";
        try {
            passcode = parts[0];
        } catch (Exception e) {
        }
        if (passcode.equalsIgnoreCase("enter...")) {
            AccountTestActivity.showPasscodeEntryDialog(this.activity);
        } else if (!passcode.equalsIgnoreCase("enter...") && !passcode.equalsIgnoreCase("select...")) {
            this.activity.selectedPasscode = passcode.trim();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
