/*
 * Handles the refresh menu item by raising AppState.accountSearchPending and then asking the
 * activity to reload its accounts; returning false leaves the click unconsumed.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;

final class AccountsRefreshMenuListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	AccountsRefreshMenuListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		AppState.accountSearchPending = true;
		
		activity.refreshAccounts();
		
		return false;
	}
}
