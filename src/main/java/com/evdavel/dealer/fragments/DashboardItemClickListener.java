package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.dealer.UIActivity;
import com.evdavel.model.DataStore;
import com.evdavel.state.AppState;

/**
 * Set's the item click listener for the list item's.
 */
final class DashboardItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Reads the fragment's package-private listView field to save the scroll position.
	 */
	private DashboardFragment listenerFragment;

	DashboardItemClickListener(DashboardFragment fragment) {
		this.listenerFragment = fragment;
	}

	/**
	 * Store the list position and address in 'AppState' and open the selected item.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Items are DataStore objects because DashboardFragment only adds those to its adapter
		// list.
		DataStore item = (DataStore) parent.getItemAtPosition(position);
		AppState.accountNumber = item.header.address;
		// Saves the first visible row, not the clicked one, so that returning to the dashboard
		// puts back the same scroll offset.
		AppState.dashboardListPosition = listenerFragment.listView.getFirstVisiblePosition();
		((UIActivity) listenerFragment.getActivity()).navigateToDataScreen(0, 0);
	}
}
