/*
 * Handles the choice made in the "Tech Inquiry" dialog opened by ResultClickListener. For the
 * first item, it builds a prefilled support email about one caller ID result row and opens an app
 * chooser; any other choice does nothing.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdavel.dealer.CallerIDTraceActivity;
import com.evdavel.dealer.User;
import com.evdavel.model.Contact;

final class EmailInquiryListener implements android.content.DialogInterface.OnClickListener {
    private AccountLookupFragment owner;
    /**
     * A priority-5 row, whose state, zip and phone hold the account id, date and caller ID.
     */
    private final Contact entry;
    private final CallerIDTraceActivity activity;
    EmailInquiryListener(AccountLookupFragment owner, CallerIDTraceActivity actv, Contact c) {
        this.owner = owner;
        activity = actv;
        entry = c;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // Index 0 is "Inquire about this"; index 1, "Cancel", just lets the dialog close.
        if(which == 0) {
            // The dealer number comes from the application object, which has to be the User class
            // for this cast to work.
            String body = "Dealer: " + ((User) activity.getApplication()).getDealerNumber() + "\nAccount: " + entry.state + "\nDate: " + entry.zip + "\nCaller ID: " + entry.phone + "\nDescribe the Situation: ";
            Intent emailIntent = new Intent("android.intent.action.SEND");
            // The message/rfc822 type narrows the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[] {
                "techsupport@alarm-monitor.example"
            });
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Caller ID Trace Inquiry");
            emailIntent.putExtra("android.intent.extra.TEXT", body);
            try
            {
                owner.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            }
            catch(android.content.ActivityNotFoundException ex)
            {
                activity.showAlertDialog("There are no email clients installed.");
            }
        }
    }
}
