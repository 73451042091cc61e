/*
 * Acts on the three-choice Test By prompt from showTestOptions. Index 0 tests the entire account,
 * 1 picks a condition category and 2 picks specific conditions. Every branch clears
 * AppState.returnCode, starts its screen and finishes the account screen; any other index does
 * nothing.
 */
package com.evdavel.dealer.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdavel.config.ConditionScopes;
import com.evdavel.dealer.AccountTestActivity;
import com.evdavel.dealer.account.condition.ConditionSelectListActivity;
import com.evdavel.dealer.account.conditioncategories.ConditionCategoryListActivity;
import com.evdavel.state.AppState;

final class TestByDialogListener implements DialogInterface.OnClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	TestByDialogListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}
	
	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// entire account
		if (arg1 == 0)
		{
			// delete account file - killing current cached instance
			activity.deleteAccountFile();
				
			// The whole-account scope is stored in AppState before the test screen starts, and the
			// cached account file has already been removed just above.
			AppState.returnCode = 0;
			AppState.scope = ConditionScopes.wholeScope;

			Intent intent = new Intent(activity, AccountTestActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// condition category
		else if (arg1 == 1)
		{
			// The category and specific branches leave AppState.scope as it was.
			AppState.returnCode = 0;
			Intent intent = new Intent(activity, ConditionCategoryListActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// specific conditions
		else if (arg1 == 2)
		{
			AppState.returnCode = 0;
			Intent intent = new Intent(activity, ConditionSelectListActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
