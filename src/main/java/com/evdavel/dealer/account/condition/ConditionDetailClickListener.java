/*
 * Offers to call the number in a tapped phone row of the condition detail screen. It reads the
 * row's KeyValue value and skips "Not Provided" and blank values. Otherwise it shows a
 * two-item dialog whose first item names the number; CallConfirmListener gets the raw value and
 * places the call.
 */
package com.evdavel.dealer.account.condition;

import android.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.model.KeyValue;

final class ConditionDetailClickListener implements AdapterView.OnItemClickListener {

    private ConditionListDataActivity activity;

    ConditionDetailClickListener(ConditionListDataActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        KeyValue kvr = (KeyValue) parent.getItemAtPosition(position);
        if (kvr != null) {
            try {
                String phone = kvr.value;
                // "Not Provided" is matched ignoring case, and a value that is blank after
                // trimming, such as "  ", shows no dialog.
                if (phone.equalsIgnoreCase("Not Provided") == false) {
                    if (phone.trim().equalsIgnoreCase("") == false) {
                        // A value already containing a dash is shown as it is; otherwise
                        // PhoneNumberUtils formats it, and that formatting affects only the label.
                        String label = (phone.contains("-")) ? phone : PhoneNumberUtils.formatNumber(phone);
                        label = "Call " + label;
                        // Item 0 is the call and item 1 is Cancel; CallConfirmListener treats only
                        // index 0 as a call.
                        CharSequence[] items = new CharSequence[2];
                        items[0] = label;
                        items[1] = "Cancel";
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setItems(items, new CallConfirmListener(this.activity, phone));
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            } catch (Exception ex) { }
        }

    }
}
