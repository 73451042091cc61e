/*
 * Click handler for the settings screen's secondary button. It asks the hosting UIActivity to
 * confirm logout, so the fragment must be attached when the button is tapped.
 */
package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.UIActivity;

final class SettingsActionTwoListener implements View.OnClickListener {

	private SettingsFragment fragment;

	SettingsActionTwoListener(final SettingsFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onClick(final View v) {
		final UIActivity activity = (UIActivity) fragment.getActivity();
		activity.confirmLogout();
	}
}
