/*
 * Handles the filter screen's Reset button. It clears every FilterState value to its default, with
 * sort key "date" and empty text filters, sets AppState.accountSearchPending, and then calls the
 * activity's m() and refreshAccounts().
 */
package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.UIActivity;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class FilterResetListener implements View.OnClickListener {

	private FilterFragment fragment;

	FilterResetListener(final FilterFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onClick(final View v) {
		// reset to default
		FilterState.flagSelectionId = 0;
		FilterState.sortSelectionId = 0;
		FilterState.flagValue = "";
		FilterState.sortKey = "date";
		FilterState.nameFilter = "";
		FilterState.cityFilter = "";
		FilterState.accountFilter = "";
		FilterState.dateFilter = "";

		// flag that a refresh is required
		AppState.accountSearchPending = true;

		final UIActivity activity = (UIActivity) fragment.getActivity();
		activity.m();
		activity.refreshAccounts();
	}
}
