package com.evdavel.dealer.fragments;

import android.widget.CompoundButton;

import com.evdavel.state.FilterState;

/**
 * Callback for call type checkbox.
 */
final class FirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The fragment argument is not used; the listener only writes FilterState.
	 */
	FirstCheckListener(HistoryFilterFragment ff) {}

	/**
	 * Callback for call type checkbox.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes the global flag straight away, so the change holds even if the dialog is closed
		// without Apply.
		if (isChecked) {
			FilterState.callFilter1 = true;
		} else {
			FilterState.callFilter1 = false;
		}
	}
}
