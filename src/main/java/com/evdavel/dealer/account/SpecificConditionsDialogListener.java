/*
 * Handles the single-choice Test By prompt shown when the whole account cannot be tested. Index 0
 * opens condition selection in place of the account screen; every other index does nothing.
 */
package com.evdavel.dealer.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdavel.dealer.account.condition.ConditionSelectListActivity;
import com.evdavel.state.AppState;

final class SpecificConditionsDialogListener implements DialogInterface.OnClickListener
{
	// click event for the specific conditions test prompt
	private AccountDataActivity activity;
	
	SpecificConditionsDialogListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// launch conditions select screen
		if (arg1 == 0)
		{
			// The code is cleared before leaving, because AccountDataActivity.onBackPressed treats
			// a warning code as a return from a test.
			AppState.returnCode = 0;
			Intent intent = new Intent(activity, ConditionSelectListActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
