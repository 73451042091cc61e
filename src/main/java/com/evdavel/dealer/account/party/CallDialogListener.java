/*
 * Handles the choice made in the call dialog: index 0 dials the stored number directly with
 * ACTION_CALL, and any other index, such as Cancel at 1, does nothing.
 */
package com.evdavel.dealer.account.party;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallDialogListener implements DialogInterface.OnClickListener
{
	private final String phoneNumber;
	private PartyListDataActivity activity;

	CallDialogListener(PartyListDataActivity activity, String phoneNumber)
	{
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{
			// The "call" option, make the call
			try
			{
				// Only dashes are stripped, so "555-123-4567" becomes "tel:5551234567" while
				// spaces or brackets stay in.
				String uri = "tel:" + phoneNumber.replace("-","");
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
				// Any exception from starting the call is swallowed.
				activity.startActivity(intent);
			}
			catch (Exception e) { }

			return;
		}
	}
}
