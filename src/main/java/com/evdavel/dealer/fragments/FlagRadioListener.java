/*
 * Stores the checked flag button in FilterState as both a value and its id. All gives an empty
 * flagValue, the on-test button gives "Y" and the future-test button gives "N". Any other id
 * leaves FilterState unchanged, and the fragment passed to the constructor is not kept.
 */
package com.evdavel.dealer.fragments;

import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

final class FlagRadioListener implements RadioGroup.OnCheckedChangeListener {

	FlagRadioListener(final FilterFragment parentFragment) {
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		switch (checkedId) {
		case R.id.flag_all:
			FilterState.flagValue = "";
			FilterState.flagSelectionId = R.id.flag_all;
			break;
		case R.id.flag_whats_on_test:
			FilterState.flagValue = "Y";
			FilterState.flagSelectionId = R.id.flag_whats_on_test;
			break;
		case R.id.flag_future_test:
			FilterState.flagValue = "N";
			FilterState.flagSelectionId = R.id.flag_future_test;
			break;

		}
	}
}
