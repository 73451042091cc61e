package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

/**
 * Resets the flag, the sort and every search term back to defaults, then forces a reload.
 */
final class MenuResetFiltersListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuResetFiltersListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		FilterState.flagSelectionId = 0;
		FilterState.sortSelectionId = 0;
		FilterState.flagValue = "";
		FilterState.sortKey = "date";
		FilterState.accountSearch = "";
		FilterState.nameSearch = "";
		FilterState.addressSearch = "";
		FilterState.phoneSearch = "";
		// Set before refreshAccounts so the reset filters are applied.
		AppState.accountSearchPending = true;
		activity.refreshAccounts();
		
		return false;
	}
}
