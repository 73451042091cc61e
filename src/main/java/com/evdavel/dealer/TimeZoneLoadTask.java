/*
 * Loads the account from the server to learn its time zone. The progress dialog is shown before
 * the request and dismissed after it; on success the decoded reply is kept in
 * ResponseCache.cachedResponse, Data.TimeZone is copied into AppState.timeZone, and only then are
 * refreshDateTime and refillPasscodes run on the activity.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.net.ApiClient;

import org.json.JSONObject;

final class TimeZoneLoadTask extends AsyncTask {
	private AccountTestActivity activity;
	
	TimeZoneLoadTask(AccountTestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object result) {
		byte[] response = (byte[])result;
		
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		// A null reply leaves AppState.timeZone unchanged and skips both refreshes.
		if(response == null) {
			Log.e("AccountTestActivity", "No Result");
		} else {
			try {
				ResponseCache.cachedResponse = com.google.android.gms.c.b.a(response);
				// DurationSelectListener prefixes this value with "US/" to build a TimeZone id.
				AppState.timeZone = new JSONObject(ResponseCache.cachedResponse).getJSONObject("Data").getString("TimeZone");
				Log.e("TimeZone Updated!", AppState.timeZone);
				
				AccountTestActivity.refreshDateTime(activity);
				AccountTestActivity.refillPasscodes(activity);
			} catch(Exception ex) {
				Log.e("AccountTestActivity", ex.toString());
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return loadTimeZoneData();
	}
	
	private static byte[] loadTimeZoneData() {
		byte[] responseData = null;
		try {
			responseData = ApiClient.getAccount(AppState.accountNumber);
			Log.e("AccountTestActivity-GetAccountTask", AppState.accountNumber);
		} catch(Exception ex) {
			Log.e("AccountTestActivity", ex.toString());
		}
		return responseData;
	}
}
