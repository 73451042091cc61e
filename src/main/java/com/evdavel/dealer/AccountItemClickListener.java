/*
 * Handles a tap on a row of the alternate account list: the tapped account's number becomes the
 * shared selection in AppState, and then the owning activity is asked to open that account's data.
 */
package com.evdavel.dealer;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.model.AccountItem;
import com.evdavel.state.AppState;

final class AccountItemClickListener implements AdapterView.OnItemClickListener
{
	private AlternateAccountListActivity activity;
	
	AccountItemClickListener(AlternateAccountListActivity a)
	{
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long rowId)
	{
		AccountItem accItem = (AccountItem)adapterView.getItemAtPosition(position);
        
        if(accItem!=null){
        	AppState.accountNumber = accItem.accountNumber;
        	activity.openAccountData();
        }
	}
}
