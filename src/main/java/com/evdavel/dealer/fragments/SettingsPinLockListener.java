/*
 * Click handler for the settings screen's PIN lock button. It asks the hosting UIActivity to show
 * its PIN lock menu, so the fragment must be attached when the button is tapped.
 */
package com.evdavel.dealer.fragments;

import android.view.View;

import com.evdavel.dealer.UIActivity;

final class SettingsPinLockListener implements View.OnClickListener {

	private SettingsFragment fragment;

	SettingsPinLockListener(final SettingsFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onClick(final View v) {
		final UIActivity activity = (UIActivity) fragment.getActivity();
		activity.showPinLockMenu();
	}
}
