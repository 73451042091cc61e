/*
 * On click, hands its activity to TestingRemoveActivity.confirmRemove; the clicked view is not
 * used.
 */
package com.evdavel.dealer;

import android.view.View;

final class TestingRemoveClickListener implements View.OnClickListener {
	private TestingRemoveActivity activity;

	TestingRemoveClickListener(TestingRemoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		TestingRemoveActivity.confirmRemove(activity);
	}
}
