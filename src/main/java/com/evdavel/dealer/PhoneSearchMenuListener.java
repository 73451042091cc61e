/*
 * Switches the search menu to phone search. It clears the account, name and address terms, sets
 * the SearchView's hint to phone, expands the view, and installs it as the action view of the
 * submenu's item.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.FilterState;

final class PhoneSearchMenuListener implements MenuItem.OnMenuItemClickListener {
	private final SearchView searchView;
	private final SubMenu menu;

	PhoneSearchMenuListener(UIActivity mainActivity, SearchView paramSearchView, SubMenu paramSubMenu) {
		searchView = paramSearchView;
		menu = paramSubMenu;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// phoneSearch is not cleared here, so of the four search terms only the phone term can
		// stay set.
		FilterState.accountSearch = "";
		FilterState.nameSearch = "";
		FilterState.addressSearch = "";
		searchView.setQueryHint("Search by Phone");
		searchView.setIconified(false);
		menu.getItem().setActionView(searchView);
		return false;
	}
}
