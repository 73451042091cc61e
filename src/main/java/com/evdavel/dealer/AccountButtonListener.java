/*
 * Moves from the history screen to AccountDataActivity and finishes the history screen, so Back
 * from the account screen does not return to it.
 */
package com.evdavel.dealer;

import android.content.Intent;
import android.view.View;

import com.evdavel.dealer.account.AccountDataActivity;

final class AccountButtonListener implements View.OnClickListener
{
	private HistoryDataActivity activity;
	
	AccountButtonListener(HistoryDataActivity a)
	{
		activity = a;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(activity, AccountDataActivity.class));
		activity.finish();
	}
}
