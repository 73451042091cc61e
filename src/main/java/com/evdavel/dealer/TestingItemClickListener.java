/*
 * On a list item click, stores the clicked TestCondition in AppState.selectedCondition and calls
 * TestingDataActivity.openRemoveTest. The item must be a TestCondition or the cast throws.
 * RemoveConfirmDialogListener later reads that condition's code.
 */
package com.evdavel.dealer;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.TestCondition;

final class TestingItemClickListener implements AdapterView.OnItemClickListener {
	private TestingDataActivity activity;

	TestingItemClickListener(TestingDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppState.selectedCondition = (TestCondition)parent.getItemAtPosition(position);
		TestingDataActivity.openRemoveTest(activity);
	}
}
