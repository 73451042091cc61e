package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.state.FilterState;

/**
 * Reset Filters to default values and let the UIActivity apply them.
 */
final class ResetClickListener implements View.OnClickListener {
	private HistoryFilterFragment listenerFragment;

	ResetClickListener(HistoryFilterFragment fragment) {
		this.listenerFragment = fragment;
	}

	/**
	 * Reset Filters to default values and let the UIActivity apply them.
	 */
	@Override
	public final void onClick(View v) {
		// Start and end dates are not cleared; the next apply with a custom period uses the old
		// values.
		FilterState.callFilter1 = false;
		FilterState.callFilter2 = false;
		FilterState.callFilter3 = false;
		FilterState.periodId = R.id.dateGroup_8h;
		FilterState.period = "8h";
		FilterState.searchText = "";
		// The check boxes and radio group are not reset here; only FilterState changes before the
		// apply.
		UIActivity uia = (UIActivity) listenerFragment.getActivity();
		uia.m();
		uia.refreshHistory();
	}
}
