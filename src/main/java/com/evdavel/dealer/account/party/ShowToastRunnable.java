/*
 * Shows its text as a long toast centred on screen, using the list activity's context field.
 */
package com.evdavel.dealer.account.party;

import android.view.Gravity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable
{
	private final String text;
	private PartyListActivity activity;
	ShowToastRunnable(PartyListActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run()
	{
		Toast toast = Toast.makeText(activity.context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
