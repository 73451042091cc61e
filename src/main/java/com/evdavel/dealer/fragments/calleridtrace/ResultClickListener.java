/*
 * Opens an inquiry dialog when a caller ID result row is tapped in AccountLookupFragment. The
 * dialog offers "Inquire about this" and "Cancel", and EmailInquiryListener handles the choice
 * with the tapped row.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.dealer.CallerIDTraceActivity;
import com.evdavel.model.Contact;

final class ResultClickListener implements android.widget.AdapterView.OnItemClickListener {
    private AccountLookupFragment owner;
    ResultClickListener(AccountLookupFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes owner.items directly, because that same list backs the adapter.
        Contact contact = (Contact)owner.items.get(position);
        // Only caller ID result rows offer an inquiry
        if(contact.priority == 5) {
            // The order matters: EmailInquiryListener treats index 0 as the inquiry.
            CharSequence items[] = new CharSequence[2];
            items[0] = "Inquire about this";
            items[1] = "Cancel";
            CallerIDTraceActivity activity = (CallerIDTraceActivity)owner.getActivity();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("Tech Inquiry");
            builder.setItems(items, new EmailInquiryListener(owner, activity, contact));
            builder.create().show();
        }
    }
}
