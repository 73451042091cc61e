/*
 * Fetches the dashboard from the server in the background, saves the raw bytes to the
 * "buf-dash-board" cache file, then shows a DashboardFragment. A null result makes onPostExecute
 * show the network error dialog instead of switching screens. Otherwise the response is stored in
 * ResponseCache.dashboardResponse and checked by handleResponseCode before the fragment is
 * created.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;

import com.evdavel.net.ApiClient;
import com.evdavel.dealer.fragments.DashboardFragment;
import com.evdavel.state.ResponseCache;
import com.evdavel.adapters.holders.FileCacheHolder;

final class DashboardRefreshTask extends AsyncTask {
    private UIActivity activity;

    DashboardRefreshTask(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        try {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final Object doInBackground(Object... params) {
        byte[] data = null;
        try {
            data = ApiClient.fetchDashboard("yes");
            FileCacheHolder.writeCacheFile(this.activity.context, "buf-dash-board", data);
            return data;
        } catch (Exception e) {
            this.activity.showMessage("Get dashboard failed, please check your Internet");
            // data is still null if fetchDashboard threw. It holds the fetched bytes if only the
            // cache write failed, so the screen still switches.
            return data;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        byte[] data = (byte[]) result;
        try {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        if (data == null) {
            this.activity.showNetworkErrorDialog();
            return;
        }
        try {
            // Stored before the fragment swap so that a DashboardFragment created afterwards can
            // read the fresh response.
            ResponseCache.dashboardResponse = com.google.android.gms.c.b.a(data);
            this.activity.handleResponseCode(ResponseCache.dashboardResponse);
            this.activity.i().b(0);
            this.activity.setContentView(R.layout.main);
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment()).commit();
        } catch (Exception e2) {
        }
    }
}
