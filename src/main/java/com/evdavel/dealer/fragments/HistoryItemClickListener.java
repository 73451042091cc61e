package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.EventItem;
import com.evdavel.state.AppState;

/**
 * Set's the item click listener for the list item's.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private HistoryFragment listenerFragment;

	HistoryItemClickListener(HistoryFragment fragment) {
		this.listenerFragment = fragment;
	}

	/**
	 * Store the list position and the selected item in 'AppState' and open the selected item.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Stores the whole event so the details screen can read it from AppState instead of
		// looking it up again.
		EventItem itm = (EventItem) parent.getItemAtPosition(position);
		AppState.selectedEvent = itm;
		// Saves the first visible row so that coming back restores the scroll offset, not the
		// clicked row.
		AppState.historyListPosition = listenerFragment.listView.getFirstVisiblePosition();	
		((UIActivity) listenerFragment.getActivity()).navigateToDataScreen(DealerConfig.menuHistory, 0);	
	}
}
