/*
 * Dials a contact's phone number when the first option of the call prompt is chosen.
 */
package com.evdavel.dealer.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallNumberDialogListener implements DialogInterface.OnClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	/**
	 * showContactOptions passes this value already trimmed.
	 */
	private final String phoneNumber;
	
	CallNumberDialogListener(AccountDataActivity activity, String phoneNumber)
	{
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	
	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Index 0 is the Call option; index 1, Cancel, just closes the dialog.
		if (which == 0)
		{
			// call the number as long as the number formats well
			try
			{
				// remove all dashes from the number
				String phoneUri = "tel:" + phoneNumber.replace("-", "");
				// Dashes are stripped before the tel: URI is built, so 555-123-4567 becomes
				// tel:5551234567. ACTION_CALL dials directly. Any exception from parsing or
				// starting the call, such as a SecurityException when call permission is absent,
				// is swallowed and the screen stays open.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri));
				activity.startActivity(intent);
			}
			catch (Exception e)
			{
				// do nothing
			}
		}
	}
}
