package com.evdavel.dealer;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.TestCondition;

/**
 * Stores the tapped list item as the selected condition, then lets the activity react.
 */
final class TestingItemClickListener implements AdapterView.OnItemClickListener {
	private TestingDataActivity activity;

	TestingItemClickListener(TestingDataActivity button) {
		activity = button;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The adapter items must be TestCondition, or this cast throws.
		AppState.selectedCondition = (TestCondition)paramAdapterView.getItemAtPosition(paramInt);
		TestingDataActivity.openRemoveTest(activity);
	}
}
