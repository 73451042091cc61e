package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;

/**
 * Sets the refresh flag before loadItems so the reload does not reuse earlier results.
 */
final class MenuFlagListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuFlagListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		AppState.accountSearchPending = true;
		
		activity.refreshAccounts();
		
		return false;
	}
}
