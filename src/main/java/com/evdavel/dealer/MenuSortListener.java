package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;

/**
 * Shows the DealerConfig.typeVideo message only; the sort order is not changed.
 */
final class MenuSortListener implements MenuItem.OnMenuItemClickListener {
	private UIActivity activity;

	MenuSortListener(UIActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.showMessage(DealerConfig.typeVideo);
		return false;
	}
}
