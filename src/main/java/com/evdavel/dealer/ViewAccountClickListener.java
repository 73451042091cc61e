package com.evdavel.dealer;

import android.view.View;

import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;

/**
 * Sets the came-from-Testing code, then opens the account screen, whose back returns here.
 */
final class ViewAccountClickListener implements View.OnClickListener {
	private TestingDataActivity activity;

	ViewAccountClickListener(TestingDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before openAccountData so the activity reads the new code.
		AppState.returnCode = DealerConfig.fromTesting;
		TestingDataActivity.openAccountData(activity);
	}
}
