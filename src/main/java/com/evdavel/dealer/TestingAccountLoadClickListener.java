/*
 * On click, records DealerConfig.fromTesting as AppState.returnCode and then starts an
 * AccountDataTask, which loads the account and opens the next testing dialog.
 */
package com.evdavel.dealer;

import android.view.View;

import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;

final class TestingAccountLoadClickListener implements View.OnClickListener {
	private TestingDataActivity activity;

	TestingAccountLoadClickListener(TestingDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppState.returnCode = DealerConfig.fromTesting;
		new AccountDataTask(activity).execute(new Void[0]);
	}
}
