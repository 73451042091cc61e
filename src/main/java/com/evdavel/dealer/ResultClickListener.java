package com.evdavel.dealer;

import android.view.View;

/**
 * Button listener that asks the result activity to refresh.
 */
final class ResultClickListener implements View.OnClickListener {
	private AccountTestResultActivity activity;
	
	ResultClickListener(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefreshRequested();
	}
}
