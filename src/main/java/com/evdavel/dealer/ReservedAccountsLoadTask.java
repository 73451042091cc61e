/*
 * Loads the reserved accounts list in the background and shows it in a ReservedAccountsFragment.
 * When AppState.reservedAccountsRefresh is set, the flag is cleared and the server is queried at
 * once. Otherwise the "buf-reserved-accounts" cache file is used unless it is missing, empty or
 * older than reservedCacheMinutes. Every server response is written back to that file.
 * onPostExecute stores the result in ResponseCache.reservedAccountsJson and swaps in the fragment,
 * or shows the network error dialog when nothing came back.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.net.ApiClient;
import com.evdavel.dealer.fragments.ReservedAccountsFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.evdavel.state.ResponseCache;
import com.evdavel.adapters.holders.FileCacheHolder;

final class ReservedAccountsLoadTask extends AsyncTask {
    private UIActivity activity;

    ReservedAccountsLoadTask(UIActivity activity) {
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
            if (AppState.reservedAccountsRefresh) {
                // The flag is cleared before the request, so a forced refresh is tried only once
                // even if it fails.
                AppState.reservedAccountsRefresh = false;
                byte[] fetched = ApiClient.fetchReservedAccounts(FilterState.formatAccountSearch, FilterState.formatSearch, "", "1", "300");
                try {
                    FileCacheHolder.writeCacheFile(this.activity.context, "buf-reserved-accounts", fetched);
                    return fetched;
                } catch (Exception e) {
                    // If caching fails, the fetched bytes are kept so the list still shows after
                    // the error is reported.
                    data = fetched;
                    this.activity.showMessage("Get reserved accounts failed, please check your Internet");
                    this.activity.onRequestFailed();
                    return data;
                }
            } else {
                data = this.activity.readFileBytes("buf-reserved-accounts");
                // Cached accounts are used unless they are missing, empty or expired
                if (data == null || data.length <= 0 || FileCacheHolder.isCacheStale(this.activity.context, "buf-reserved-accounts", this.activity.reservedCacheMinutes)) {
                    byte[] fetched = ApiClient.fetchReservedAccounts(FilterState.formatAccountSearch, FilterState.formatSearch, "", "1", "300");
                    try {
                        FileCacheHolder.writeCacheFile(this.activity.context, "buf-reserved-accounts", fetched);
                        return fetched;
                    } catch (Exception e2) {
                        data = fetched;
                        this.activity.showMessage("Get reserved accounts failed, please check your Internet");
                        this.activity.onRequestFailed();
                        return data;
                    }
                } else {
                    Log.e("Cache Service", "Read Reserved Accounts From Cache");
                    // Cached bytes go to onPostExecute the same way as a fresh response.
                    return data;
                }
            }
        } catch (Exception e3) {
            // Any fetch or read exception ends with null, which onPostExecute shows as a network
            // error.
            data = null;
            this.activity.showMessage("Get reserved accounts failed, please check your Internet");
            this.activity.onRequestFailed();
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
            // Stored before the fragment swap so that a fragment created afterwards can read it.
            ResponseCache.reservedAccountsJson = com.google.android.gms.c.b.a(data);
            this.activity.handleResponseCode(ResponseCache.reservedAccountsJson);
            this.activity.i().b(0);
            // The layout is set first so that R.id.container exists when the fragment is
            // committed.
            this.activity.setContentView(R.layout.main);
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new ReservedAccountsFragment()).commit();
        } catch (Exception e2) {
            this.activity.showMessage("Get Reserved Account Error");
        }
    }
}
