/*
 * Help button handler on the settings screen. It writes "settings" into AppState.introOrigin
 * before starting IntroductionActivity from the hosting UIActivity, so the value is already in
 * place when the new activity starts.
 */
package com.evdavel.dealer.fragments;

import android.content.Intent;
import android.view.View;

import com.evdavel.IntroductionActivity;
import com.evdavel.dealer.UIActivity;
import com.evdavel.state.AppState;

final class SettingsIntroListener implements View.OnClickListener {

	private SettingsFragment fragment;

	SettingsIntroListener(final SettingsFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onClick(final View v) {
		final UIActivity activity = (UIActivity) fragment.getActivity();

		// open intro
		AppState.introOrigin = "settings";
		final Intent intent = new Intent(activity,
				IntroductionActivity.class);
		activity.startActivity(intent);
	}
}
