package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.data.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.net.ApiClient;

/**
 * First status poll; a miss hands over to onStep1Failed rather than showing a final result.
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
		byte[] responseData = null;
		try {
			// Category scope queries category accounts; every other scope, unknown ones included,
			// uses checkStatus.
			if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountId + " : " + activity.itemId);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountId + " : " + activity.itemId);
			} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                responseData = ApiClient.getCategoryAccounts(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountId + " : " + activity.itemId);
			} else {
                responseData = ApiClient.checkStatus(activity.accountId, activity.itemId);
				Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", activity.accountId + " : " + activity.itemId);
			}
		} catch(Exception ex) {
			Log.e("dataRefreshStep1_Task_checkAccountConditionsOnTest", "error");
		}
		return responseData;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		byte[] response = (byte[])result;
		
		if(response == null) {
			activity.onStep1Failed();
		} else {
			String result1 = "";
			try {
				result1 = com.google.android.gms.c.b.a(response);

				int count = activity.parseResponse(result1);
				
				// A count of -1 from parseResponse marks an unparseable reply.
				if(count == -1) {
					activity.onStep1Failed();
				} else {
					// "place" succeeds when the count is above zero, "remove" when it is exactly
					// zero.
					if(activity.action.equalsIgnoreCase("place")) {							
						if(count > 0) {
							activity.showResultState(1, activity.accountId, activity.itemId);
						} else {
							activity.onStep1Failed();
						}
					} else if(activity.action.equalsIgnoreCase("remove")) {
						if(count == 0) {
							activity.showResultState(1, activity.accountId, activity.itemId);
						} else {
							activity.onStep1Failed();
						}
					} else {
						// Any other action ends at state 3 instead of retrying.
						activity.showResultState(3, activity.accountId, activity.itemId);
					}
				}
			} catch(Exception ex) {
				activity.onStep1Failed();
			}
		}
	}
}
