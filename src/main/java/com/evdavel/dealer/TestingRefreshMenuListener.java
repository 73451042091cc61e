package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;

/**
 * "Refresh": reopens the Testing section (DealerConfig.menuTesting), which reloads its list.
 */
final class TestingRefreshMenuListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	TestingRefreshMenuListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.selectMenuItem(DealerConfig.menuTesting);
		return false;
	}
}
