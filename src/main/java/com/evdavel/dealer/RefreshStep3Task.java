package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.data.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.net.ApiClient;

/**
 * Final status poll: with no later step, every outcome ends in a result state.
 */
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
		
		// No reply or a parse code of -1 gives state 3.
		if(response == null) {
			activity.showResultState(3, activity.accountId, activity.itemId);
		} else {
			String result1 = "";
			try {
				result1 = com.google.android.gms.c.b.a(response);
				int count = activity.parseResponse(result1);
				
				if(count == -1) {
					activity.showResultState(3, activity.accountId, activity.itemId);
				} else {
					// A reply that parses but misses the expected count gives state 2, not a
					// retry.
					if(activity.action.equalsIgnoreCase("place")) {							
						if(count > 0) {
							activity.showResultState(1, activity.accountId, activity.itemId);
						} else {
							activity.showResultState(2, activity.accountId, activity.itemId);
						}
					} else if(activity.action.equalsIgnoreCase("remove")) {
						if(count == 0) {
							activity.showResultState(1, activity.accountId, activity.itemId);
						} else {
							activity.showResultState(2, activity.accountId, activity.itemId);
						}
					} else {
						activity.showResultState(3, activity.accountId, activity.itemId);
					}
				}
			} catch(Exception ex) {
				// A decode or handling exception also gives state 2.
				activity.showResultState(2, activity.accountId, activity.itemId);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchStep3Data();
	}
	
	private byte[] fetchStep3Data() {
		byte[] responseData = null;
		try {
			// Category scope queries category accounts; every other scope uses checkStatus.
			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep3_Task_check_EntireConditions_OnTest", activity.accountId + " : " + activity.itemId);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep3_Task_check_SpecificConditions_OnTest", activity.accountId + " : " + activity.itemId);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                responseData = ApiClient.getCategoryAccounts(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep3_Task_check_ConditionsCategories_OnTest", activity.accountId + " : " + activity.itemId);
			} else {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountId + " : " + activity.itemId);
			}
		} catch(Exception ex) {
			Log.e("dataRefreshStep3_Task_checkAccountConditionsOnTest", "error");
		}
		return responseData;
	}
}
