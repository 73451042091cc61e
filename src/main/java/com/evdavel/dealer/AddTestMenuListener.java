package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;

/**
 * "Add New Test": opens the Accounts section (DealerConfig.menuAccounts) to pick an account to test.
 */
final class AddTestMenuListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	AddTestMenuListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.selectMenuItem(DealerConfig.menuAccounts);
		return false;
	}
}
