package com.evdavel.dealer;

import android.view.View;

import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;

/**
 * Switches the status code to warning before starting the test flow.
 */
final class TestingModeClickListener implements View.OnClickListener {
	private TestingDataActivity activity;

	TestingModeClickListener(TestingDataActivity button) {
		activity = button;
	}

	@Override
	public void onClick(View v) {
		// Set before onTestClick so the activity reads the new code.
		AppState.statusCode = DealerConfig.codeWarning;
		TestingDataActivity.onTestClick(activity);
	}
}
