/*
 * Forwards taps on the contact list to AccountDataActivity.showContactOptions, which decides
 * whether the row offers a call.
 */
package com.evdavel.dealer.account;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.models.AccountRecord;

final class ContactItemClickListener implements AdapterView.OnItemClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	ContactItemClickListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}

	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	// click events for list items
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Contact rows are AccountRecord objects, so the clicked entry is cast to that type; a
		// null entry is ignored.
		AccountRecord ar = (AccountRecord) arg0.getItemAtPosition(arg2);

		if (ar != null)
		{
			activity.showContactOptions(ar);
		}
	}

}
