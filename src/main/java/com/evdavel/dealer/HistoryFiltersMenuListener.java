package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

/**
 * "Filters & Date Range": opens the filter panel (the secondary menu), as AccountFiltersMenuListener does.
 */
final class HistoryFiltersMenuListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	HistoryFiltersMenuListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.l();
		return false;
	}
}
