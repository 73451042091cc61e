/*
 * Fetches the programming information for AppState.accountNumber and loads it into the activity's
 * list. onPreExecute shows the activity's dialog. doInBackground returns the response bytes,
 * either from a per-account cache file or, when that file is missing, empty or expired, from
 * ApiClient. onPostExecute runs back on the UI thread: it dismisses the dialog, parses the JSON,
 * appends rows to items and refreshes the adapter. A null result from the background step means
 * failure.
 */
package com.evdavel.dealer.account.programdata;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.state.AppState;
import com.evdavel.models.AddressRecord;
import com.evdavel.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account Information Loader
 * 
 * Load account information from JSON Sctructure
 */
final class AccountInfoLoader extends AsyncTask {
	
	private AccountProgramDataActivity activity; 
	
	AccountInfoLoader(AccountProgramDataActivity act) {
		activity = act;
	}

	private byte[] loadInformation() {

		byte[] responseData = null;
		try {
			// There is one cache file per account; for example, account 12345 uses
			// account-programming-information-12345.
			String cacheKey = "account-programming-information-" + AppState.accountNumber;
			responseData = activity.readFile(cacheKey);
			
    		// check file expire date
			if(FileCacheHolder.isCacheStale(activity.appContext, cacheKey, 60)){
				Log.e("Cache Service", "Account Programming Information" + AppState.accountNumber + " Cache File Expires");
			}
			
			// A cache hit returns straight away, so only network responses reach the storing step.
			if (responseData == null || responseData.length <= 0 || FileCacheHolder.isCacheStale(activity.appContext, cacheKey, 60)) {
				responseData = ApiClient.fetchAccountProgramData(AppState.accountNumber);
			} else {
				Log.e("Cache Service", "Reading Account Programming Information" + AppState.accountNumber + " From Cache File");
				return responseData;
			}
		} catch (Exception e) {
			// Any failure in reading, checking or fetching returns null, which onPostExecute then
			// reports with a second alert.
			activity.runOnUiThread(() -> activity.showAlert("Get Account Programming Information Error"));
			return null;
		}

		// store the fresh response in the cache file
		try {
			// Reached only after a network fetch. If this step throws, an alert is shown, but the
			// fetched bytes are still returned and displayed.
			com.google.android.gms.c.b.a(
					activity.context, "account-programming-information-" + AppState.accountNumber,
					responseData);
		} catch (Exception e) {
			activity.runOnUiThread(() -> activity.showAlert("Get Account Programming Information Error"));
		}

		return responseData;
	}


	@Override
	public final Object doInBackground(Object... params) {

		// Runs off the UI thread; the result is either the response bytes or null.
		return loadInformation();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	public final void onPostExecute(Object result) {

		byte[] response = (byte[]) result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
		if(response == null) {
			// Both a failed fetch and any other null result from the background step end here.
			activity.showAlert("Get Account Programming Information Error 1-1"); 
		}else{
			try { 

				String responseJsonStr = com.google.android.gms.c.b.a(response);

				JSONObject jsonObject = new JSONObject(responseJsonStr);

				JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("Items");

				int size = jsonArray.length();

				// Alert if no Results
				if(size == 0) {
					try {
						// Already on the UI thread, so the toast shows at once and the list stays
						// empty.
						this.activity.runOnUiThread(new ProgramDataToast(this.activity,"Something wrong, please try again."));
					}catch(Exception e){

					}
				}else{
					// Account Data
					AddressRecord accountData = new AddressRecord();

					// A leading Account row holding the account number comes before the fetched
					// entries.
					accountData.streetAddress = "Account";
					accountData.city = AppState.accountNumber;

					this.activity.items.add(accountData);

					for (int i = 0; i < size; i++) {

						JSONObject json_data = jsonArray.getJSONObject(i);

						// Json record data
						String name = json_data.getString("Name");
						String value = json_data.getString("Value");
						// Rank is read but not used; a missing or non-integer Rank still throws
						// and stops parsing.
						int rank = json_data.getInt("Rank");

						AddressRecord item = new AddressRecord();;

						item.streetAddress = name;
						item.city = value;
						// Entries with an empty Value are left out. For example, Items with
						// Zone=Door and Note='' give the rows Account and Zone.
						if(!item.city.equalsIgnoreCase("")){
							this.activity.items.add(item);
						}

					} 
					
					this.activity.adapter.notifyDataSetChanged();

				}

			} catch (final Exception e) {
				// Rows added before a parse error stay in items and are shown with the error.
				Log.e("Programming Information", e.toString());
				this.activity.adapter.notifyDataSetChanged();
				activity.showAlert("Get Account Programming Information Error");
			} 
		}
	}

	@Override
	public final void onPreExecute() {
		// progressDialog is not null-checked here; it relies on onCreate building it before
		// calling execute.
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}
}
