/*
 * On any dialog button, copies the selected condition's code into AppState.conditionIds, sets the
 * action to remove, starts RemoveSelectedConditionsTask and opens the test result screen. Because
 * execute returns at once, the result screen opens while the request is still running.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.state.AppState;

final class RemoveConfirmDialogListener implements DialogInterface.OnClickListener {
	private TestingRemoveActivity activity;

	RemoveConfirmDialogListener(TestingRemoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		AppState.conditionIds = AppState.selectedCondition.code;
		AppState.action = "remove";
		try {
			new RemoveSelectedConditionsTask(RemoveConfirmDialogListener.this.activity).execute(new Void[0]);
		} catch (Exception e) {}
		TestingRemoveActivity.openTestResult(activity);
	}
}
