/*
 * Runs one status poll after a place or remove request: the background step asks the server what
 * the account has on test, and the UI step reads a count from the reply with parseResultCount. A
 * place succeeds once the count is above zero and a remove once it is zero; either shows status 1.
 * A failed request, unreadable reply or unmet count hands over to scheduleLongDelayCheck, and an
 * unknown checkMethod shows status 3 at once.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.net.ApiClient;

/**
 * First status poll; a miss hands over to scheduleLongDelayCheck (step 2) rather than showing a final result.
 */
final class RefreshStep1Task extends AsyncTask {
	private AccountTestResultActivity activity;
	
	RefreshStep1Task(AccountTestResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchStep1Data();
	}
	
	private byte[] fetchStep1Data() {
		// Null is returned on any failure, which onPostExecute treats as a miss.
		byte[] responseData = null;
		try {
			// Category scope checks the categories on test; every other scope, unknown ones included,
			// uses checkConditionsOnTest.
			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                responseData = ApiClient.checkCategoriesOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			}
		} catch(Exception ex) {
			Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", "error");
		}
		return responseData;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread, so the activity's show and schedule methods are called from
		// there.
		byte[] response = (byte[])result;
		
		if(response == null) {
			activity.scheduleLongDelayCheck();
		} else {
			String result1 = "";
			try {
				result1 = com.google.android.gms.c.b.a(response);

				int count = activity.parseResultCount(result1);
				
				// A count of -1 from parseResultCount marks an unparseable reply.
				if(count == -1) {
					activity.scheduleLongDelayCheck();
				} else {
					// E.g. place with count 2 shows status 1, while place with count 0 waits for
					// the next poll.
					if(activity.checkMethod.equalsIgnoreCase("place")) {							
						if(count > 0) {
							activity.showStatus(1, activity.accountNumber);
						} else {
							activity.scheduleLongDelayCheck();
						}
					} else if(activity.checkMethod.equalsIgnoreCase("remove")) {
						// For remove the test is the opposite: count 0 shows status 1, count 3
						// goes to the next poll.
						if(count == 0) {
							activity.showStatus(1, activity.accountNumber);
						} else {
							activity.scheduleLongDelayCheck();
						}
					} else {
						// Only place and remove are polled; any other method ends with status 3
						// and no further poll.
						activity.showStatus(3, activity.accountNumber);
					}
				}
			} catch(Exception ex) {
				activity.scheduleLongDelayCheck();
			}
		}
	}
}
