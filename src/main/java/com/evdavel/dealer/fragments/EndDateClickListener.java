package com.evdavel.dealer.fragments;

import android.view.View;

/**
 * Show "DatePicker Dialog".
 */
final class EndDateClickListener implements View.OnClickListener {
	private HistoryFilterFragment listenerFragment;

	EndDateClickListener(HistoryFilterFragment fragment) {
		this.listenerFragment = fragment;
	}

	/**
	 * Show "DatePicker Dialog".
	 */
	@Override
	public final void onClick(View v) {
		// The mode of the picker, read by the date dialog:
		// 1=start date,2=end date
		HistoryFilterFragment.pickerMode = 2;
		// Must be set before the picker is shown, because DatePickerFragment reads it in
		// onCreateDialog and onDateSet.
		DatePickerFragment date = new DatePickerFragment();
		// Show Date Dialog fragment
		date.show(listenerFragment.getFragmentManager(), "ends");
	}
}
