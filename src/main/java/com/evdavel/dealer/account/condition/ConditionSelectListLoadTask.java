/*
 * Loads the account's conditions off the UI thread and appends them to the activity's list.
 * onPreExecute shows the activity's progress dialog, doInBackground fetches raw bytes through
 * ApiClient, and onPostExecute dismisses the dialog, turns the bytes into a string with b.a, reads
 * the "Data" array and builds one TestCondition per element before refreshing the adapter. The
 * activity's progressDialog, conditions and adapter must exist before execute is called.
 */
package com.evdavel.dealer.account.condition;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.model.TestCondition;
import com.evdavel.net.ApiClient;
import com.google.android.gms.c.b;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConditionSelectListLoadTask extends AsyncTask {
	private ConditionSelectListActivity activity;

	ConditionSelectListLoadTask(ConditionSelectListActivity paramConditionSelectListActivity) {
		activity = paramConditionSelectListActivity;
	}

	private byte[] fetchConditions() {
		try {
			// Requests with AppState.accountNumber and the fixed arguments "1" and "1000"; on any
			// exception it reports through the activity and returns null, which onPostExecute
			// treats as nothing to add.
			return ApiClient.fetchConditions(AppState.accountNumber, "1", "1000");
		} catch (Exception e) {
			activity.runOnUiThread(() -> activity.showError("Get Conditions Error"));
		}
		return null;
	}
	
	@Override
	public final Object doInBackground(Object[] paramArrayOfObject) {
		return fetchConditions();
	}

	@Override
	public final void onPostExecute(Object paramObj) {
		byte[] paramData = (byte[]) paramObj;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		try {
			if (paramData != null) {
				String str = b.a(paramData);
				JSONArray jArray = new JSONObject(str).getJSONArray("Data");
				int i = jArray.length();
				// An empty array only raises a toast; the loop below then runs zero times and the
				// adapter is still notified.
				if (i == 0) {
					try {
						activity.runOnUiThread(new ShowSelectToastRunnable(activity, "No condition"));
					} catch (Exception e) {
					}
				}
				for (int j = 0; j < i; j++) {
					// getString throws if any of the sixteen keys is missing, which ends the loop
					// in the catch below; conditions parsed before the failing element stay in the
					// list but notifyDataSetChanged is skipped.
					JSONObject jo = jArray.getJSONObject(j);
					String description = jo.getString("cd");
					String referenceNumber = jo.getString("c2");
					String qualifier = jo.getString("qu");
					String event = jo.getString("ev");
					String groupCode = jo.getString("gc");
					String zone = jo.getString("zn");
					String userCode = jo.getString("uc");
					String internalCode = jo.getString("ic");
					String internalCodeDescription = jo.getString("icd");
					String callBackOption = jo.getString("cb");
					String callBackDescription = jo.getString("cbd");
					String sensorName = jo.getString("ct");
					String phone1 = jo.getString("p1");
					String phone2 = jo.getString("p2");
					String callSubscriber = jo.getString("cs");		
					String expiry = jo.getString("exp");
					TestCondition condition = new TestCondition();
					condition.description = description;
					condition.referenceNumber = referenceNumber;
					condition.qualifier = qualifier;
					condition.event = event;
					condition.groupCode = groupCode;
					condition.zone = zone;
					condition.userCode = userCode;
					condition.internalCode = internalCode;
					condition.internalCodeDescription = internalCodeDescription;
					condition.callBackOption = callBackOption;
					condition.callBackDescription = callBackDescription;
					condition.sensorName = sensorName;
					condition.phone1 = phone1;
					condition.phone2 = phone2;
					condition.callSubscriber = callSubscriber;
					condition.expiry = expiry;
					// Items are appended, never replaced, so running the task twice on the same
					// activity lists each condition twice.
					this.activity.conditions.add(condition);
				}
				this.activity.adapter.notifyDataSetChanged();
			}
			
		} catch (Exception localException) {
			Log.e("Condition Select List",localException.toString());
			this.activity.adapter.notifyDataSetChanged();
			this.activity.showError("Get Conditions Error");
		}
	}

	@Override
	public final void onPreExecute() {
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}
}
