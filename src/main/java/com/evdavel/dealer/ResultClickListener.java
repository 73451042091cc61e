package com.evdavel.dealer;

import android.view.View;

/**
 * Button listener that returns from the result activity to the menu.
 */
final class ResultClickListener implements View.OnClickListener {
	private AccountTestResultActivity activity;
	
	ResultClickListener(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnToMenu();
	}
}
