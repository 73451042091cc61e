/*
 * Handles the single Specific Conditions choice offered after a test type has been picked. Index 0
 * resets AppState.returnCode, opens condition selection and finishes the account screen. Any other
 * index clears AppState.testType, so the chosen type does not stay set.
 */
package com.evdavel.dealer.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdavel.dealer.account.condition.ConditionSelectListActivity;
import com.evdavel.state.AppState;

final class TestBySpecificDialogListener implements DialogInterface.OnClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	TestBySpecificDialogListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}
	
	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// specific conditions
		if (arg1 == 0)
		{
			AppState.returnCode = 0;
			Intent intent = new Intent(activity, ConditionSelectListActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		else
		{
			// With a one-item list this branch only runs for an index other than 0, and it only
			// resets the type.
			AppState.testType = "";
		}
	}
}
