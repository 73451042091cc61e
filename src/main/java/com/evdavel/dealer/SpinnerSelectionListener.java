package com.evdavel.dealer;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Sets the passcode from the text before the first "-" in the chosen item, or opens entry for
 * "enter...".
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final ArrayAdapter adapter;
    private AccountTestActivity activity;

    SpinnerSelectionListener(AccountTestActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        ((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(212, 91, 46));
        // This split is outside the try block, so a null item throws here.
        String[] test = ((String) this.adapter.getItem(position)).split("-");
        String status = "";
        try {
            // The item text is taken as-is; "select..." leaves the passcode unchanged, and "1234 -
            // Main" stores "1234".
            status = test[0];
        } catch (Exception e) {
        }
        if (status.equalsIgnoreCase("enter...")) {
            AccountTestActivity.showPasscodeEntryDialog(this.activity);
        } else if (!status.equalsIgnoreCase("enter...") && !status.equalsIgnoreCase("select...")) {
            this.activity.selectedPasscode = status.trim();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
