/*
 * Checks the cached reply of the last place or remove request before polling: a "Code" of 400
 * shows status 4 for the account and stops, and anything else hands over to scheduleResultCheck.
 */
package com.evdavel.dealer;

import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.config.ConditionScopes;

import org.json.JSONObject;

final class PreCheckRunnable implements Runnable {
	private AccountTestResultActivity activity;
	
	PreCheckRunnable(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if(activity.checkMethod.equalsIgnoreCase("place")) {
				// Stays empty for an unknown scope, so getInt below throws and the catch still
				// schedules the check.
				JSONObject responseObj = new JSONObject();
				
				if(AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
					responseObj = new JSONObject(ResponseCache.conditionsResponse);
				} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
					responseObj = new JSONObject(ResponseCache.conditionsResponse);
				} else if(AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
					responseObj = new JSONObject(ResponseCache.categoriesResponse);
				}
				
				int code = responseObj.getInt("Code");
				if(code == 400) {
					activity.showStatus(4, activity.accountNumber);
					return;
				}
			} else if(activity.checkMethod.equalsIgnoreCase("remove")) {
				JSONObject responseObj = new JSONObject(ResponseCache.removeResponse);
				int code = responseObj.getInt("Code");
				if(code == 400) {
					activity.showStatus(4, activity.accountNumber);
					return;
				}
			}
	
			// Reached for any other code, and when checkMethod is neither place nor remove.
			activity.scheduleResultCheck();
		} catch(Exception ex) {
			// An empty cached string or a reply without Code also ends here and still polls.
			Log.e("Pre-Check Place / Remove Action Error", ex.toString());
			activity.scheduleResultCheck();
		}
	}
}
