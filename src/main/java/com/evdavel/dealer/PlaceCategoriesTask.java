/*
 * Sends the selected categories to the server to be placed on test for the startDateTime to
 * endDateTime window, off the UI thread. The reply bytes are turned into a string through
 * com.google.android.gms.c.b.a and kept in ResponseCache.categoriesResponse, which
 * PreCheckRunnable parses in category scope. A missing or empty reply clears that cache to an
 * empty string and shows an error.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.net.ApiClient;

final class PlaceCategoriesTask extends AsyncTask {
	private AccountTestActivity activity;
	
	PlaceCategoriesTask(AccountTestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		byte[] response = (byte[])result;
		
		// If the request threw, doInBackground returns null, so this branch reports 2-1 after the
		// 2-0 dialog.
		if(response == null || response.length == 0) {
			ResponseCache.categoriesResponse = "";
			activity.showError("Place Account On Test Error 2-1 ");
		} else {
			try {
				String result1 = com.google.android.gms.c.b.a(response);
                ResponseCache.categoriesResponse = result1;
				
				Log.e("PlaceAccountConditionCategoriesOnTestTask", result1);
			} catch(Exception ex) {
				activity.showError("Place Account On Test Error 2-2 ");
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchPlaceCategories();
	}
	
	private byte[] fetchPlaceCategories() {
		byte[] responseData = null;
		try {
			// The last argument is "Y" only when TWV testing is enabled and testType is "2"; otherwise
			// "N".
			if(AppState.twvTestEnabled && AppState.testType.equalsIgnoreCase("2")) {
                // Passcode, category ids and the window are read from the activity when the task
                // runs, so they must be set before execute.
                responseData = ApiClient.placeCategoriesOnTest(AppState.accountNumber, activity.selectedPasscode, activity.categoryIds, activity.startDateTime, activity.endDateTime, "Y");
			} else {
                responseData = ApiClient.placeCategoriesOnTest(AppState.accountNumber, activity.selectedPasscode, activity.categoryIds, activity.startDateTime, activity.endDateTime, "N");
			}
			Log.e("Place account condition categories on test:", AppState.accountNumber + " : " + activity.selectedPasscode + " : " + activity.categoryIds + " : " + activity.startDateTime + " : " + activity.endDateTime);
		} catch(Exception ex) {
			// This runs on the background thread, so the dialog is shown on the UI thread.
			activity.runOnUiThread(() -> activity.showError("Place Account On Test Error 2-0 "));
		}
		return responseData;
	}
}
