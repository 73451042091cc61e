package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

/**
 * Same action as MenuRefreshListener: reloads the data.
 */
final class MenuReloadListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuReloadListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.l();
		return false;
	}
}
