package com.evdavel.dealer;

import android.view.View;

/**
 * Forwards the remove tap to the activity.
 */
final class TestingRemoveClickListener implements View.OnClickListener {
	private TestingRemoveActivity activity;

	TestingRemoveClickListener(TestingRemoveActivity paramDialog) {
		this.activity = paramDialog;
	}

	@Override
	public void onClick(View paramView) {
		TestingRemoveActivity.confirmRemove(activity);
	}
}
