package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

/**
 * Reloads the activity's data when the menu item is picked.
 */
final class MenuRefreshListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuRefreshListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.l();
		return false;
	}
}
