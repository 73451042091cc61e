/*
 * Fetches the account details off the UI thread and turns their category list into NamedValue rows
 * for ConditionCategoryListActivity. onPreExecute shows the activity's progress dialog,
 * doInBackground calls ApiClient, and onPostExecute dismisses the dialog, passes the bytes to b.a
 * along with a key built from the account id, reads Data.clist and appends one entry per element
 * before notifying the adapter.
 */
package com.evdavel.dealer.account.conditioncategories;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.state.AppState;
import com.evdavel.model.NamedValue;
import com.evdavel.net.ApiClient;
import com.google.android.gms.c.b;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConditionCategoriesLoadTask extends AsyncTask {
	private ConditionCategoryListActivity activity;

	ConditionCategoriesLoadTask(
			ConditionCategoryListActivity paramConditionCategoryListActivity) {
		activity = paramConditionCategoryListActivity;
	}

	private byte[] fetchCategories() {
		try {
			// A failure posts alert 0-1 to the UI thread and leaves a null result, which
			// onPostExecute then reports again as alert 1-1.
			return ApiClient.fetchConditionCategories(AppState.accountNumber);
		} catch (Exception localException) {
			// Dialogs can only be shown from the UI thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showAlert("Get Condition categories Error 0-1");
				}
			});
		}
		return null;
	}

	@Override
	public final Object doInBackground(Object[] paramArrayOfObject) {
		return fetchCategories();
	}

	@Override
	public final void onPostExecute(Object paramObj) {
		byte[] paramData = (byte[]) paramObj;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		if (paramData == null) {
			activity.showAlert("Get Condition categories Error 1-1");
		} else {
			try {

				String str = b.a(paramData);
				b.a(activity.context, "condition-categories-" + AppState.accountNumber, paramData);
				
				JSONArray jArray = new JSONObject(str).getJSONObject("Data").getJSONArray("clist");
				int i = jArray.length();
				// With no categories a toast is shown and the method returns before
				// notifyDataSetChanged, so the list stays empty.
				if (i == 0) {
					try {
						activity.runOnUiThread(new ToastRunnable(activity, "No categories found"));
					} catch (Exception e) {
					}
					return;
				}
				for (int j = 0; j < i; j++) {
					JSONObject jo = jArray.getJSONObject(j);
					// Fields are remapped: name goes to unit, count to value and type to label,
					// and the adapter reads unit and value. A missing key throws and ends the loop
					// in the catch, leaving earlier rows added but the adapter not notified.
					String type = jo.getString("type");
					String count = jo.getString("count");
					String name = jo.getString("name");
					NamedValue category = new NamedValue();
					category.unit = name;
					category.value = count;
					category.label = type;
					this.activity.categories.add(category);
				}
				this.activity.categoryAdapter.notifyDataSetChanged();
			} catch (Exception localException) {
				Log.e("Condition Categories",localException.toString());
			}
		}
	}

	@Override
	public final void onPreExecute() {
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}
}
