/*
 * Loads the current account's data in the background and picks the next testing dialog from it.
 * The bytes come from the cache file "account-" plus AppState.accountNumber, unless that file is
 * missing, empty or stale by isCacheStale with the argument 60; in those cases they come from
 * ApiClient.getAccount and are written back to the cache. AppState.accountNumber must be set
 * before execute, since doInBackground reads it. onPreExecute shows the activity's progress
 * dialog, doInBackground returns the bytes or null, and onPostExecute dismisses the dialog and
 * parses the reply.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.config.AccountTypes;
import com.evdavel.net.ApiClient;

import org.json.JSONObject;

final class AccountDataTask extends AsyncTask {
	private TestingDataActivity activity;

	AccountDataTask(TestingDataActivity accountActivity) {
		activity = accountActivity;
	}

	private byte[] loadAccountData() {
		byte[] accountBytes;
		String cacheId;
		
		try {
			cacheId = "account-" + AppState.accountNumber;
			// If reading the cache throws, the catch below shows an alert and returns null, so no
			// network fetch is tried.
			accountBytes = activity.readFileBytes(cacheId);
			if (FileCacheHolder.isCacheStale(activity.context, cacheId, 60)) {
				Log.e("Cache Service", "Account " + AppState.accountNumber + " Cache File Expires");
			}
			// Any one of the three conditions forces a fetch; only a non-empty, fresh cache
			// returns early, which also skips the cache rewrite below.
			if ((accountBytes == null) || (accountBytes.length <= 0) || (FileCacheHolder.isCacheStale(activity.context, cacheId, 60))) {
				accountBytes = ApiClient.getAccount(AppState.accountNumber);
			} else {
				Log.e("Cache Service", "Read Account " + AppState.accountNumber + " From Cache");
				return accountBytes;
			}
		} catch (Exception e) {
			// doInBackground runs off the UI thread, so the alert is posted through runOnUiThread.
			activity.runOnUiThread(() -> TestingDataActivity.showAlert(activity, "Get Account Data Error"));
			return null;
		}
		try {
			// A failed write still returns the fetched bytes, so the screen proceeds even though
			// an alert is shown.
			FileCacheHolder.writeCacheFile(activity.context, cacheId, accountBytes);
		} catch (Exception e) {
			activity.runOnUiThread(() -> TestingDataActivity.showAlert(activity, "Get Account Data Error"));
		}
		return accountBytes;
	}

	@Override
	public Object doInBackground(Object... args) {
		return loadAccountData();
	}

	@Override
	public void onPostExecute(Object data) {
		byte[] accountBytes = (byte[])data;
		
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		if (accountBytes == null) {
			TestingDataActivity.showAlert(activity, "Get Account Data Error");
		} else {
			try {
				String accountData = com.google.android.gms.c.b.a(accountBytes);
				ResponseCache.cachedResponse = accountData;
				// Cleared first so that a true value from an earlier account does not carry over
				// when Nosign is not affirmative or parsing throws.
				AppState.twvTestEnabled = false;
				JSONObject cachedData = new JSONObject(accountData);
				// A missing Data object or Nosign field throws JSONException and ends in the error
				// alert, with no dialog opened.
				String noSignAccount = cachedData.getJSONObject("Data").getString("Nosign");
				if (AccountTypes.isAffirmative(noSignAccount)) {
					AppState.twvTestEnabled = true;
					TestingDataActivity.showTestTypeDialog(activity);
				} else {
					TestingDataActivity.showTestByDialog(activity);
				}
			} catch (Exception e) {
				TestingDataActivity.showAlert(activity, "Get Account Data Error");
			}
		}
	}

	@Override
	public void onPreExecute() {
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}
}
