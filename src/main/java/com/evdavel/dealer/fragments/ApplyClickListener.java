package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.UIActivity;
import com.evdavel.state.FilterState;

/**
 * Stores the chosen dates and lets the UIActivity apply the filter.
 */
final class ApplyClickListener implements View.OnClickListener {
	private HistoryFilterFragment listenerFragment;

	ApplyClickListener(HistoryFilterFragment fragment) {
		this.listenerFragment = fragment;
	}

	/**
	 * Stores the chosen dates and lets the UIActivity apply the filter.
	 */
	@Override
	public final void onClick(View v) {
		// Takes the dates from the static button fields, so it relies on
		// HistoryFilterFragment.onActivityCreated having set them.
		FilterState.startDate = HistoryFilterFragment.startButton.getText().toString();
		FilterState.endDate = HistoryFilterFragment.endButton.getText().toString();
		UIActivity uia = (UIActivity) listenerFragment.getActivity();
		// Filter state is saved before applyFilter and refresh run, since they read FilterState.
		uia.m();
		uia.refreshHistory();
	}
}
