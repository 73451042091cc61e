/*
 * Fetches the programming information for activity.account in the background and fills the
 * activity's lists from it. On success the raw bytes are saved under
 * "account-programming-information-" plus the account number, and the JSON Data.Items array is
 * read. Each item whose Value is non-empty is added to activity.items, and then populateLists
 * runs. When the fetch yields null, an alert is shown and two fallback rows, Account and Date, are
 * added to accountRows. An empty Items array or a parse failure shows a retry toast.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.model.KeyValue;
import com.evdavel.model.NamedValue;
import com.evdavel.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProgrammingInfoTask extends AsyncTask {
	private ReservedAccountDataActivity activity;

	ProgrammingInfoTask(ReservedAccountDataActivity accountActivity) {
		activity = accountActivity;
	}

	private byte[] loadProgrammingInfo() {
		byte[] bytes = null;
		
		try {
			bytes = ApiClient.fetchAccountProgramData(activity.account.accountNumber);
		} catch (Exception e) {
			// The bytes stay null after a failure, so onPostExecute shows its own alert as well,
			// which gives two alerts.
			ReservedAccountDataActivity.showAlert(activity, "Get Account Programming Information Error 0-1");
		}
		return bytes;
	}

	@Override
	public Object doInBackground(Object... args) {
		return loadProgrammingInfo();
	}

	@Override
	public void onPostExecute(Object data) {
		byte[] bytes = (byte[])data;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (bytes == null) {
			ReservedAccountDataActivity.showAlert(activity, "Get Account Programming Information Error 1-1");
			// The fallback rows need the account object; without it only the alert is shown.
			if (activity.account != null) {
				NamedValue accountItem = new NamedValue();
				accountItem.label = "Account";
				accountItem.value = activity.account.accountNumber;
				activity.accountRows.add(accountItem);
				NamedValue dateItem = new NamedValue();
				dateItem.label = "Date";
				dateItem.value = activity.account.date;
				activity.accountRows.add(dateItem);
				activity.accountAdapter.notifyDataSetChanged();
				com.google.android.gms.c.b.a(activity.accountListView);
			}
		} else {
			try {
				String programData = com.google.android.gms.c.b.a(bytes);
				com.google.android.gms.c.b.a(activity.context, "account-programming-information-" + activity.account.accountNumber, bytes);
				JSONObject cachedData = new JSONObject(programData);
				JSONArray dataItems = cachedData.getJSONObject("Data").getJSONArray("Items");
				int dataLength = dataItems.length();
				if (dataLength != 0) {
					for (int i = 0; i < dataLength; i++) {
						JSONObject dataItem = dataItems.getJSONObject(i);
						String dataName = dataItem.getString("Name");
						String itemValue = dataItem.getString("Value");
						KeyValue programItem = new KeyValue();
						programItem.key = dataName;
						programItem.value = itemValue;
						// Rows with an empty Value are dropped; for example, Items
						// [{Name:A,Value:1},{Name:B,Value:""}] adds only A.
						if (!programItem.value.equalsIgnoreCase("")) {
							activity.items.add(programItem);
						}
					}
					ReservedAccountDataActivity.populateLists(activity);
					// This return skips the toast below, which is reached only when Items has
					// length 0.
					return;
				}
				ReservedAccountDataActivity.showToast(activity, "Something wrong, please try again.");
			} catch (Exception ex) {
				Log.e("Programming Information", ex.toString());
				ReservedAccountDataActivity.showToast(activity, "Something wrong, please try again.");
			}
		}
	}

	@Override
	public void onPreExecute() {
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}
}
