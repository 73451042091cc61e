/*
 * Queries the server off the UI thread for the conditions or categories now on test for the
 * account, then on the UI thread turns the reply into a count through parseResultCount. A place is
 * confirmed by a positive count and a remove by a count of zero, both showing status 1. A null
 * reply, a count of -1, an unmet count or a decoding error defers to scheduleFollowUpCheck, and a
 * checkMethod other than place or remove ends with status 3.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.net.ApiClient;

/**
 * Second status poll, with the same rules as step 1; a miss hands over to scheduleFollowUpCheck (step 3).
 */
final class RefreshStep2Task extends AsyncTask {
	private AccountTestResultActivity activity;
	
	RefreshStep2Task(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null here means the request threw or returned nothing; both retry through the
		// follow-up check.
		byte[] response = (byte[])result;
		
		if(response == null) {
			activity.scheduleFollowUpCheck();
		} else {
			String result1 = "";
			try {
				// Decoding or parsing failures are caught below and handled like a miss.
				result1 = com.google.android.gms.c.b.a(response);
				int count = activity.parseResultCount(result1);
				
				// A count of -1 from parseResultCount marks an unparseable reply.
				if(count == -1) {
					activity.scheduleFollowUpCheck();
				} else {
					if(activity.checkMethod.equalsIgnoreCase("place")) {							
						// E.g. placing with count 1 confirms, while count 0 polls again.
						if(count > 0) {
							activity.showStatus(1, activity.accountNumber);
						} else {
							activity.scheduleFollowUpCheck();
						}
					} else if(activity.checkMethod.equalsIgnoreCase("remove")) {
						// Remove is the mirror case: count 0 confirms, and any other count that is
						// not -1 polls again.
						if(count == 0) {
							activity.showStatus(1, activity.accountNumber);
						} else {
							activity.scheduleFollowUpCheck();
						}
					} else {
						activity.showStatus(3, activity.accountNumber);
					}
				}
			} catch(Exception ex) {
				activity.scheduleFollowUpCheck();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchStep2Data();
	}
	
	private byte[] fetchStep2Data() {
		// Stays null when the call throws; the exception is only logged here.
		byte[] responseData = null;
		try {
			// Category scope checks the categories on test; all other scopes use checkConditionsOnTest.
			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep2_Task_check_EntiresAccount_OnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep2_Task_check_SpecificConditions_OnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                responseData = ApiClient.checkCategoriesOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep2_Task_check_ConditionCategories_OnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			}
		} catch(Exception ex) {
			Log.e("dataRefreshStep2_Task_checkAccountConditionsOnTest", "error");
		}
		return responseData;
	}
}
