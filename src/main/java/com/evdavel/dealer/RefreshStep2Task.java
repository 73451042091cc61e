package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.data.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.net.ApiClient;

/**
 * Second status poll, with the same rules as step 1; a miss hands over to onStep2Failed.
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
		byte[] response = (byte[])result;
		
		if(response == null) {
			activity.onStep2Failed();
		} else {
			String result1 = "";
			try {
				result1 = com.google.android.gms.c.b.a(response);
				int count = activity.parseResponse(result1);
				
				// A count of -1 from parseResponse marks an unparseable reply.
				if(count == -1) {
					activity.onStep2Failed();
				} else {
					// "place" needs a count above zero, "remove" a count of zero; anything else
					// counts as a failed step.
					if(activity.action.equalsIgnoreCase("place")) {							
						if(count > 0) {
							activity.showResultState(1, activity.accountId, activity.itemId);
						} else {
							activity.onStep2Failed();
						}
					} else if(activity.action.equalsIgnoreCase("remove")) {
						if(count == 0) {
							activity.showResultState(1, activity.accountId, activity.itemId);
						} else {
							activity.onStep2Failed();
						}
					} else {
						// An unknown action ends at state 3 without a further step.
						activity.showResultState(3, activity.accountId, activity.itemId);
					}
				}
			} catch(Exception ex) {
				activity.onStep2Failed();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchStep2Data();
	}
	
	private byte[] fetchStep2Data() {
		byte[] responseData = null;
		try {
			// Category scope queries category accounts; all other scopes use checkStatus.
			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep2_Task_check_EntiresAccount_OnTest", activity.accountId + " : " + activity.itemId);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep2_Task_check_SpecificConditions_OnTest", activity.accountId + " : " + activity.itemId);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                responseData = ApiClient.getCategoryAccounts(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep2_Task_check_ConditionCategories_OnTest", activity.accountId + " : " + activity.itemId);
			} else {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountId + " : " + activity.itemId);
			}
		} catch(Exception ex) {
			Log.e("dataRefreshStep2_Task_checkAccountConditionsOnTest", "error");
		}
		return responseData;
	}
}
