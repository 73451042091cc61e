/*
 * Final status poll, with no further retry: it queries the server for the conditions or categories
 * on test for the account and turns every outcome into a status. A null reply or a count of -1
 * from parseResultCount shows status 3, a confirmed place (count above 0) or remove (count 0)
 * shows status 1, an unconfirmed one shows status 2, and an unknown checkMethod shows status 3.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.net.ApiClient;

final class RefreshStep3Task extends AsyncTask {
	private AccountTestResultActivity activity;
	
	RefreshStep3Task(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		byte[] response = (byte[])result;
		
		if(response == null) {
			activity.showStatus(3, activity.accountNumber);
		} else {
			String result1 = "";
			// Unlike a null reply, an exception while decoding or parsing shows status 2, not 3.
			try {
				result1 = com.google.android.gms.c.b.a(response);
				int count = activity.parseResultCount(result1);
				
				if(count == -1) {
					activity.showStatus(3, activity.accountNumber);
				} else {
					// E.g. place with count 0 now shows status 2 where the earlier steps polled
					// again.
					if(activity.checkMethod.equalsIgnoreCase("place")) {							
						if(count > 0) {
							activity.showStatus(1, activity.accountNumber);
						} else {
							activity.showStatus(2, activity.accountNumber);
						}
					} else if(activity.checkMethod.equalsIgnoreCase("remove")) {
						// For remove, count 0 shows status 1 and e.g. count 2 shows status 2.
						if(count == 0) {
							activity.showStatus(1, activity.accountNumber);
						} else {
							activity.showStatus(2, activity.accountNumber);
						}
					} else {
						activity.showStatus(3, activity.accountNumber);
					}
				}
			} catch(Exception ex) {
				activity.showStatus(2, activity.accountNumber);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchStep3Data();
	}
	
	private byte[] fetchStep3Data() {
		// Null when the call throws, which gives status 3 in onPostExecute.
		byte[] responseData = null;
		try {
			// Category scope checks the categories on test; every other scope uses checkConditionsOnTest.
			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep3_Task_check_EntireConditions_OnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep3_Task_check_SpecificConditions_OnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                responseData = ApiClient.checkCategoriesOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep3_Task_check_ConditionsCategories_OnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			} else {
                responseData = ApiClient.checkConditionsOnTest(activity.accountNumber, activity.conditionOrCategory);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountNumber + " : " + activity.conditionOrCategory);
			}
		} catch(Exception ex) {
			Log.e("dataRefreshStep3_Task_checkAccountConditionsOnTest", "error");
		}
		return responseData;
	}
}
