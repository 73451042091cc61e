package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;

/**
 * "Add New Test": opens the Accounts section (DealerConfig.typeTwvOnly) to pick an account to test.
 */
final class AddTestMenuListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	AddTestMenuListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.selectMenuItem(DealerConfig.typeTwvOnly);
		return false;
	}
}
