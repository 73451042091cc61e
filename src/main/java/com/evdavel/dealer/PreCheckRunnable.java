package com.evdavel.dealer;

import android.util.Log;

import com.evdavel.data.AppState;
import com.evdavel.data.ResponseCache;
import com.evdavel.config.ConditionScopes;

import org.json.JSONObject;

/**
 * Checks the cached reply of the place or remove request before polling for status.
 */
final class PreCheckRunnable implements Runnable {
	private AccountTestResultActivity activity;
	
	PreCheckRunnable(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if(activity.action.equalsIgnoreCase("place")) {
				JSONObject responseObj = new JSONObject();
				
				// Whole and condition scopes share the conditions cache; category scope uses the
				// categories cache.
				if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
					responseObj = new JSONObject(ResponseCache.conditionsResponse);
				} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
					responseObj = new JSONObject(ResponseCache.conditionsResponse);
				} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
					responseObj = new JSONObject(ResponseCache.categoriesResponse);
				}
				
				// With an unknown scope the object is empty and getInt throws, which takes the
				// catch path.
				int code = responseObj.getInt("Code");
				// A code of 400 ends the flow at state 4 without polling.
				if(code == 400) {
					activity.showResultState(4, activity.accountId, activity.itemId);
					return;
				}
			} else if(activity.action.equalsIgnoreCase("remove")) {
				JSONObject responseObj = new JSONObject(ResponseCache.removeResponse);
				int code = responseObj.getInt("Code");
				if(code == 400) {
					activity.showResultState(4, activity.accountId, activity.itemId);
					return;
				}
			}
	
			activity.continueAfterPreCheck();
		} catch(Exception ex) {
			Log.e("Pre-Check Place / Remove Action Error", ex.toString());
			activity.continueAfterPreCheck();
		}
	}
}
