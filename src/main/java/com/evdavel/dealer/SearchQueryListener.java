/*
 * Passes each submitted query to UIActivity.searchNewLocation for its activity. Text changes are
 * ignored, and both callbacks return true to mark the event handled.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	private UIActivity activity;

	SearchQueryListener(UIActivity uiActivity) {
		activity = uiActivity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		UIActivity.searchNewLocation(activity, query);
		return true;
	}
}
