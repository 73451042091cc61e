package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.data.AppState;
import com.evdavel.data.ResponseCache;
import com.evdavel.net.ApiClient;

import org.json.JSONObject;

/**
 * Loads the dealer's account to learn its time zone, then rebuilds the date and time fields.
 */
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
		
		// The dialog is dismissed before the result is checked, so it closes on failure too.
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		if(response == null) {
			Log.e("AccountTestActivity", "No Result");
		} else {
			try {
				ResponseCache.timeZoneResponse = com.google.android.gms.c.b.a(response);
				// Expects JSON shaped as {"Data":{"TimeZone":...}}; a missing key throws and
				// leaves AppState.timeZone unchanged.
				AppState.timeZone = new JSONObject(ResponseCache.timeZoneResponse).getJSONObject("Data").getString("TimeZone");
				Log.e("TimeZone Updated!", AppState.timeZone);
				
				// Runs only after the zone is stored, so the fields are built in the new zone.
				activity.initDateTimeFields();
				activity.refreshDateTimeFields();
			} catch(Exception ex) {
				Log.e("AccountTestActivity", ex.toString());
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return loadTimeZoneData();
	}
	
	/**
	 * Returns null when the request throws.
	 */
	private static byte[] loadTimeZoneData() {
		byte[] responseData = null;
		try {
			responseData = ApiClient.getAccount(AppState.dealerId);
			Log.e("AccountTestActivity-GetAccountTask", AppState.dealerId);
		} catch(Exception ex) {
			Log.e("AccountTestActivity", ex.toString());
		}
		return responseData;
	}
}
