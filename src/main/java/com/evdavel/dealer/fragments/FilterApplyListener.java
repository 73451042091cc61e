/*
 * Handles the filter screen's Apply button. FilterState already holds the choices written by the
 * radio listeners, so this only sets AppState.accountSearchPending and then calls the activity's
 * m() and refreshAccounts().
 */
package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.UIActivity;
import com.evdavel.state.AppState;

final class FilterApplyListener implements View.OnClickListener {

	private FilterFragment fragment;

	FilterApplyListener(final FilterFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onClick(final View v) {
		// flag that a refresh is required
		AppState.accountSearchPending = true;

		final UIActivity activity = (UIActivity) fragment.getActivity();
		activity.m();
		activity.refreshAccounts();
	}
}
