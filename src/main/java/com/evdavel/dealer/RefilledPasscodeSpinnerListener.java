package com.evdavel.dealer;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Sets the passcode from the chosen item's text before the first "-", or opens entry for
 * "enter...".
 */
final class RefilledPasscodeSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final ArrayAdapter adapter;
    private AccountTestActivity activity;

    RefilledPasscodeSpinnerListener(AccountTestActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A passcode refill can replace the rows after this selection was posted: no row to colour.
        if (parent.getChildAt(0) != null)
            ((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(212, 91, 46));
        String passcode = "";
        try {
            // If the cast or split fails, passcode stays empty and is stored as an empty
            // passcode.
            passcode = ((String) this.adapter.getItem(position)).split("-")[0];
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
