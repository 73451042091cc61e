/*
 * Turns a submitted search into a history reload: the query goes into FilterState.searchText,
 * AppState.searchRequested is raised, and then refreshHistory runs. Typing alone does nothing, and
 * both callbacks return true to mark the event handled.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class FilterSearchQueryListener implements SearchView.OnQueryTextListener {
	private UIActivity activity;

	FilterSearchQueryListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		FilterState.searchText = query;
		AppState.searchRequested = true;
		activity.refreshHistory();
		return true;
	}
}
