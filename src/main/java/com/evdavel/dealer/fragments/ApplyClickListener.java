package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.UIActivity;
import com.evdavel.state.FilterState;

/**
 * Stores the chosen dates and lets the UIActivity apply the filter.
 */
final class ApplyClickListener implements View.OnClickListener {
	private FilterFragment2 listenerFragment;

	ApplyClickListener(FilterFragment2 fragment) {
		this.listenerFragment = fragment;
	}

	/**
	 * Stores the chosen dates and lets the UIActivity apply the filter.
	 */
	@Override
	public final void onClick(View v) {
		// Takes the dates from the static button fields, so it relies on
		// FilterFragment2.onActivityCreated having set them.
		FilterState.startDate = FilterFragment2.startButton.getText().toString();
		FilterState.endDate = FilterFragment2.endButton.getText().toString();
		UIActivity uia = (UIActivity) listenerFragment.getActivity();
		// Filter state is saved before applyFilter and refresh run, since they read FilterState.
		uia.m();
		uia.refreshHistory();
	}
}
