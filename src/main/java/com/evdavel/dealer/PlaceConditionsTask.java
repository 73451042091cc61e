/*
 * Places the selected conditions on test for the activity's startDateTime to endDateTime window,
 * with the network call on a background thread. The decoded reply goes to
 * ResponseCache.conditionsResponse, which PreCheckRunnable reads for whole and condition scopes. A
 * null or empty reply resets that cache to an empty string and shows error 1-1, and a failure
 * while decoding shows 1-2.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.net.ApiClient;

final class PlaceConditionsTask extends AsyncTask {
	private AccountTestActivity activity;
	
	PlaceConditionsTask(AccountTestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		byte[] response = (byte[])result;
		
		// A request that threw also lands here, since fetchPlaceConditions then returns null, so
		// the user sees two dialogs.
		if(response == null || response.length == 0) {
			ResponseCache.conditionsResponse = "";
			activity.showError("Place Account On Test Error 1-1 ");
		} else {
			try {
				String result1 = com.google.android.gms.c.b.a(response);
                ResponseCache.conditionsResponse = result1;

				Log.e("PlaceAccountConditionsOnTestTask", result1);
			} catch(Exception ex) {
				activity.showError("Place Account On Test Error 1-2 ");
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchPlaceConditions();
	}
	
	private byte[] fetchPlaceConditions() {
		byte[] responseData = null;
		try {
			// Same "Y"/"N" rule as the category request: "Y" only for a TWV/PERS test (testType "2") on an enabled account.
			if(AppState.twvTestEnabled && AppState.testType.equalsIgnoreCase("2")) {
                // conditionIds, selectedPasscode and the window are read when the task runs, not
                // when it is created.
                responseData = ApiClient.placeConditionsOnTest(AppState.accountNumber, activity.selectedPasscode, activity.conditionIds, activity.startDateTime, activity.endDateTime, "Y");
			} else {
                responseData = ApiClient.placeConditionsOnTest(AppState.accountNumber, activity.selectedPasscode, activity.conditionIds, activity.startDateTime, activity.endDateTime, "N");
			}
			Log.i("Place account on test:", AppState.accountNumber + " : " + activity.selectedPasscode + " : " + activity.conditionIds + " : " + activity.startDateTime + " : " + activity.endDateTime);
		} catch(Exception ex) {
			// Called from the background thread, so the dialog is shown on the UI thread.
			activity.runOnUiThread(() -> activity.showError("Get Accounts Error"));
		}
		return responseData;
	}
}
