/*
 * Opens the date picker for the history filter's start date. pickerMode is set to 1 first because
 * DatePickerFragment reads that static to choose its initial date and target button.
 */
package com.evdavel.dealer.fragments;

import android.view.View;

/**
 * Show "DatePicker Dialog".
 */
final class StartDateClickListener implements View.OnClickListener {
	private HistoryFilterFragment listenerFragment;

	StartDateClickListener(HistoryFilterFragment fragment) {
		listenerFragment = fragment;
	}

	/**
	 * Show "DatePicker Dialog".
	 */
	@Override
	public final void onClick(View v) {
		HistoryFilterFragment.pickerMode = 1;
		DatePickerFragment date = new DatePickerFragment();
		// Show Date Dialog fragment
		date.show(listenerFragment.getFragmentManager(), "starts");
	}
}
