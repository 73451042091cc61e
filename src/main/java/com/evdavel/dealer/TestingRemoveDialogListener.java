/*
 * On any dialog button, sets the action to remove, copies the activity's conditionIds into
 * AppState, starts RemoveConditionsTask and opens the test result screen. The fields are set first
 * because the task reads them in doInBackground. Since execute returns at once, the result screen
 * opens before the reply arrives.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;
import android.util.Log;

import com.evdavel.state.AppState;

final class TestingRemoveDialogListener implements DialogInterface.OnClickListener {
	private TestingDataActivity activity;

	TestingRemoveDialogListener(TestingDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		AppState.action = "remove";
		AppState.conditionIds = activity.conditionIds;
		try {
			new RemoveConditionsTask(TestingRemoveDialogListener.this.activity).execute(new Void[0]);
		} catch (Exception e) {}
		TestingDataActivity.openTestResult(activity);
		Log.e("Conditions: ", activity.conditionIds);
	}
}
