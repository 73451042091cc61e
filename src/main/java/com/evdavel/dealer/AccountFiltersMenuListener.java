package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

/**
 * "Filters & Sort By": opens the filter panel (the secondary menu).
 */
final class AccountFiltersMenuListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	AccountFiltersMenuListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.l();
		return false;
	}
}
