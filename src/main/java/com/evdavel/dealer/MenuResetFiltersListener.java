package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

/**
 * Resets paging, sort and every query back to defaults, then forces a reload.
 */
final class MenuResetFiltersListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuResetFiltersListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		FilterState.pageIndex = 0;
		// A page size of zero is handed to the loader as it is.
		FilterState.pageSize = 0;
		FilterState.query = "";
		FilterState.sortKey = "date";
		FilterState.phoneQuery = "";
		FilterState.cityQuery = "";
		FilterState.regionQuery = "";
		FilterState.categoryQuery = "";
		// Set before loadItems so the reset filters are applied.
		AppState.accountSearchPending = true;
		activity.refreshAccounts();
		
		return false;
	}
}
