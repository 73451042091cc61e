/*
 * Sends a background request to remove the conditions in AppState.conditionIds from the test of
 * AppState.accountNumber, so both fields must be set before execute. A thrown request yields null.
 * Only a non-empty reply is logged and stored in ResponseCache.removeResponse, and a failure while
 * handling it is silently dropped.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.net.ApiClient;

final class RemoveConditionsTask extends AsyncTask {

	RemoveConditionsTask(TestingDataActivity accountActivity) {}

	private static byte[] requestRemoval() {
		byte[] bytes = null;
		
		try {
			bytes = ApiClient.removeConditionsFromTest(AppState.accountNumber, AppState.conditionIds);
		} catch (Exception e) {}
		return bytes;
	}

	@Override
	public Object doInBackground(Object... args) {
		return requestRemoval();
	}

	@Override
	public void onPostExecute(Object data) {
		byte[] bytes = (byte[])data;
		if ((bytes != null) && (bytes.length != 0)) {
			try {
				String result = com.google.android.gms.c.b.a(bytes);
				ResponseCache.removeResponse = result;
				Log.e("RemoveAccountConditionsOnTestTask", result);
			} catch (Exception e) {}
		}
	}

	@Override
	public void onPreExecute() {}
}
