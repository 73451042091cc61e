/*
 * Offers the same three choices as TestByDialogListener, used after a Full or TWV/PERS type was
 * chosen. Index 0 deletes the cached account file, sets whole-account scope and starts the account
 * test; 1 and 2 open category or condition selection. Each of these resets AppState.returnCode and
 * finishes the account screen, and only an index outside 0 to 2 clears AppState.testType.
 */
package com.evdavel.dealer.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdavel.config.ConditionScopes;
import com.evdavel.dealer.AccountTestActivity;
import com.evdavel.dealer.account.condition.ConditionSelectListActivity;
import com.evdavel.dealer.account.conditioncategories.ConditionCategoryListActivity;
import com.evdavel.state.AppState;

final class TestByFullDialogListener implements DialogInterface.OnClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	TestByFullDialogListener(AccountDataActivity activity)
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
			// The cached account-<number> file for the current account is removed before the whole
			// account is tested.
			activity.deleteAccountFile();
				
			AppState.returnCode = 0;
			AppState.scope = ConditionScopes.wholeScope;

			Intent intent = new Intent(activity, AccountTestActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// condition category
		else if (arg1 == 1)
		{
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
		else
		{
			// Clearing the type here is the only behavioral difference from TestByDialogListener.
			AppState.testType = "";
		}
	}
}
