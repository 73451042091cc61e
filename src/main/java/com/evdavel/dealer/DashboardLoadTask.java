/*
 * Loads the dashboard response in the background and shows it in a new DashboardFragment. Only the
 * first load may use the "buf-dash-board" cache file, and only if that file is non-empty and not
 * stale for activity.dashboardCacheMinutes. Every later load calls ApiClient.fetchDashboard, and
 * fetched bytes are written back to the cache file. Failures go through reportLoadFailure and
 * return null, which onPostExecute turns into the network error dialog.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.dealer.fragments.DashboardFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.net.ApiClient;

final class DashboardLoadTask extends AsyncTask {
	private UIActivity activity;

	DashboardLoadTask(UIActivity uiActivity) {
		activity = uiActivity;
	}

	private byte[] loadDashboard() {
		byte[] dashboardBytes;
		
		try {
			// Only the first request may be answered from the cache file
			if (AppState.dashboardRequested) {
				dashboardBytes = ApiClient.fetchDashboard("");
			} else {
				// Set before the cache read, so even a failed first attempt makes every later call
				// go to the network.
				AppState.dashboardRequested = true;
				dashboardBytes = activity.readFileBytes("buf-dash-board");
				if ((dashboardBytes != null) && (dashboardBytes.length > 0) && (!FileCacheHolder.isCacheStale(activity.context, "buf-dash-board", activity.dashboardCacheMinutes))) {
					Log.e("Cache Service", "Read Dashboard");
					return dashboardBytes;
				}
				dashboardBytes = ApiClient.fetchDashboard("");
			}
		} catch (Exception e) {
			reportLoadFailure(e);
			return null;
		}
		try {
			FileCacheHolder.writeCacheFile(activity.context, "buf-dash-board", dashboardBytes);
		} catch (Exception e) {
			// A failed cache write still returns the fetched bytes, so the dashboard is shown even
			// though the failure message appears.
			reportLoadFailure(e);
		}
		return dashboardBytes;
	}

	private void reportLoadFailure(Exception e) {
		activity.showMessage("Get dashboard failed, please check your Internet");
		activity.onRequestFailed();
		Log.e("NetworkUtils", "No Data - 1");
		Log.e("NetworkUtils", e.toString());
	}

	@Override
	public Object doInBackground(Object... args) {
		return loadDashboard();
	}

	@Override
	public void onPostExecute(Object data) {
		byte[] dashboardBytes = (byte[])data;
		
		try {
			// Dismiss errors are swallowed so they cannot stop the result from being shown.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
			
		}
		
		if (dashboardBytes == null) {
			activity.showNetworkErrorDialog();
		} else {
			try {
				// Stored in the shared ResponseCache field before the layout is replaced and the
				// fragment is attached; any exception in this block is ignored and leaves the
				// screen unchanged.
				ResponseCache.dashboardResponse = com.google.android.gms.c.b.a(dashboardBytes);
				activity.i().b(0);
				activity.setContentView(R.layout.accounts_view);
				DashboardFragment accountsFragment = new DashboardFragment();
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.account_list, accountsFragment).commit();
			} catch (Exception e) {}
		}
	}

	@Override
	public void onPreExecute() {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.show();
			}
		} catch (Exception e) {
			
		}
	}
}
