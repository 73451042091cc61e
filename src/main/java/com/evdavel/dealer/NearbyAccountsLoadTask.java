/*
 * Fetches accounts near AppState.latitude and AppState.longitude and stores the response in
 * ResponseCache.accountsJson. It then always starts AccountGeocodeTask to turn those accounts into
 * map markers. A failed fetch leaves accountsJson unchanged, so the geocoder works on the previous
 * value.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;

import com.evdavel.net.ApiClient;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

final class NearbyAccountsLoadTask extends AsyncTask {
    private UIActivity activity;

    NearbyAccountsLoadTask(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
    }

    private static byte[] fetchNearbyAccounts() {
        byte[] data = null;
        try {
            // Requests page "1" with up to "50" accounts, around the stored latitude and
            // longitude.
            data = ApiClient.findNearby("20", AppState.latitude, AppState.longitude, "1", "50");
        } catch (Exception e) {
        }
        // null means the request threw; the exception is not reported.
        return data;
    }

    @Override
    public final Object doInBackground(Object... params) {
        return fetchNearbyAccounts();
    }

    @Override
    public final void onPostExecute(Object result) {
        byte[] data = (byte[]) result;
        if (data != null) {
            try {
                ResponseCache.accountsJson = com.google.android.gms.c.b.a(data);
                this.activity.handleResponseCode(ResponseCache.accountsJson);
            } catch (Exception e) {
            }
        }
        // Started on the main thread after the response is stored, and started even when data is
        // null.
        new AccountGeocodeTask(this.activity).execute(new Void[0]);
    }
}
