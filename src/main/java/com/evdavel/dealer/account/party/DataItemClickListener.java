/*
 * Opens a call prompt when a contact row is tapped. It reads the row's CountRecord text, skips
 * "Not Provided", formats a number without dashes for the dialog label, and hands the raw text to
 * CallDialogListener.
 */
package com.evdavel.dealer.account.party;

import android.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.models.CountRecord;

final class DataItemClickListener implements AdapterView.OnItemClickListener
{
	private PartyListDataActivity activity;

	DataItemClickListener(PartyListDataActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// On this screen only the single phone row is wired to this listener.
		CountRecord entry = (CountRecord) parent.getItemAtPosition(position);
		if (entry != null)
		{
			// Contact entry selected, prompt call
			try
			{
				// A null text throws at the check below and is swallowed, so no dialog appears.
				String aPhone = entry.text;

				// Don't make calls for N/A
				if (aPhone.equalsIgnoreCase("Not Provided"))
				{
					return;
				}
				
				// The formatted number is only used for the label; the call uses the raw text.
				if (!aPhone.contains("-"))
					aPhone = PhoneNumberUtils.formatNumber(aPhone);

				// Call must stay at index 0, since CallDialogListener only dials when which is 0.
				CharSequence[] dialogOptions = { "Call " + aPhone, "Cancel" };
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setItems(dialogOptions, new CallDialogListener(activity, entry.text));
				builder.create().show();
			}
			catch (Exception e) { }
			return;
		}
	}
}
