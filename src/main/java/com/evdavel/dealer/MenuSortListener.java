package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;

/**
 * "Refresh": reopens the Testing section (DealerConfig.menuTesting), which reloads its list.
 */
final class MenuSortListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuSortListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.selectMenuItem(DealerConfig.menuTesting);
		return false;
	}
}
