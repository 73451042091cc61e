package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;

/**
 * Shows the DealerConfig.typeTwvOnly message only; no filter is changed.
 */
final class MenuFilterListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuFilterListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.showMessage(DealerConfig.typeTwvOnly);
		return false;
	}
}
