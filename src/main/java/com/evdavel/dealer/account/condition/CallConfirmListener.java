/*
 * Handles the call prompt's item choice. Index 0 dials the stored number with a CALL intent; any
 * other index does nothing more, and the dialog closes.
 */
package com.evdavel.dealer.account.condition;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallConfirmListener implements DialogInterface.OnClickListener {

    private ConditionListDataActivity activity;
    private final String phoneNumber;

    CallConfirmListener(ConditionListDataActivity aActivity, String aPhone) {
        this.activity = aActivity;
        this.phoneNumber = aPhone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        if (index == 0) {
            try {
                // Only dashes are stripped, so "555-0100" becomes "tel:5550100"; spaces or
                // parentheses stay in the URI.
                String num = "tel:" + phoneNumber.replace("-", "");
                // ACTION_CALL dials without the dialer's confirmation and needs the CALL_PHONE
                // permission. If that is refused, the resulting exception is caught below.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse(num));
                this.activity.startActivity(intent);
            } catch (Exception ex) {
            }

        }
    }
}
