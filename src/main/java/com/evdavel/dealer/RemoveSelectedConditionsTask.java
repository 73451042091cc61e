/*
 * Asks the server in the background to remove AppState.conditionIds from the test of
 * AppState.accountNumber. RemoveConfirmDialogListener sets conditionIds to the selected
 * condition's code before starting this task. Any request error yields null, and then nothing
 * happens. A non-empty reply is logged and kept in ResponseCache.removeResponse for later screens
 * to read.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.net.ApiClient;

final class RemoveSelectedConditionsTask extends AsyncTask {

	RemoveSelectedConditionsTask(TestingRemoveActivity removeActivity) {}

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
