/*
 * Loads account history in the background and shows it with a filter panel. While
 * AppState.historyLoadedOnce is false, the task reads the "buf-history" cache file and queries the
 * server only when that file is missing, empty or older than historyCacheMinutes. After that first
 * run it always queries the server using the current FilterState. Both query paths build the same
 * condition and date arguments and write the response back to the cache file. onPostExecute stores
 * the result in ResponseCache.historyResponse and installs the filter and list fragments, or shows
 * the network error dialog when no data came back.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.net.ApiClient;
import com.evdavel.dealer.fragments.HistoryFilterFragment;
import com.evdavel.dealer.fragments.HistoryFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.evdavel.state.ResponseCache;
import com.evdavel.adapters.holders.FileCacheHolder;

final class HistoryLoadTask extends AsyncTask {
    private UIActivity activity;

    HistoryLoadTask(UIActivity activity) {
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
            // After the first load the cache is never read, so every filter change reaches the
            // server.
            if (AppState.historyLoadedOnce) {
                String condition = "";
                if (FilterState.callFilter1) {
                    // The condition flags are joined with each one ending in "|". With filters 1
                    // and 3 set, the result is "no_openclose|signal_only|". With no filters set,
                    // the condition is empty.
                    condition = "no_openclose|";
                }
                if (FilterState.callFilter2) {
                    condition = condition + "no_autotest|";
                }
                if (FilterState.callFilter3) {
                    condition = condition + "signal_only|";
                }
                String dateFrom = "";
                String dateTo = "";
                // A custom period sends both the start and end dates. periodId 0 sends "8h" with
                // no end. Any other period sends FilterState.period as the start only.
                if (FilterState.periodId == R.id.custom_date) {
                    dateFrom = FilterState.startDate;
                    dateTo = FilterState.endDate;
                } else if (FilterState.periodId == 0) {
                    dateFrom = "8h";
                    dateTo = "";
                } else {
                    dateFrom = FilterState.period;
                    dateTo = "";
                }
                Log.e("History", "Account: " + FilterState.searchText + " Condition: " + condition + " DateFrom: " + dateFrom + " DateTo: " + dateTo);
                data = ApiClient.fetchHistory(FilterState.searchText, condition, dateFrom, dateTo, "1", "500");
                try {
                    // If the cache write fails, the failure message is shown and onRequestFailed
                    // is called, but the fetched bytes are still returned and displayed.
                    FileCacheHolder.writeCacheFile(this.activity.context, "buf-history", data);
                } catch (Exception e) {
                    this.activity.showMessage("Get history failed, please check your Internet");
                    this.activity.onRequestFailed();
                    return data;
                }
            } else {
                // The flag is set before the cache is read, so the next run goes to the server
                // even if this read or fetch fails.
                AppState.historyLoadedOnce = true;
                data = this.activity.readFileBytes("buf-history");
                // Cached history is used unless it is missing, empty or expired
                if (data == null || data.length <= 0 || FileCacheHolder.isCacheStale(this.activity.context, "buf-history", this.activity.historyCacheMinutes)) {
                    String condition = "";
                    if (FilterState.callFilter1) {
                        condition = "no_openclose|";
                    }
                    if (FilterState.callFilter2) {
                        condition = condition + "no_autotest|";
                    }
                    if (FilterState.callFilter3) {
                        condition = condition + "signal_only|";
                    }
                    String dateFrom = "";
                    String dateTo = "";
                    if (FilterState.periodId == R.id.custom_date) {
                        dateFrom = FilterState.startDate;
                        dateTo = FilterState.endDate;
                    } else if (FilterState.periodId == 0) {
                        dateFrom = "8h";
                        dateTo = "";
                    } else {
                        dateFrom = FilterState.period;
                        dateTo = "";
                    }
                    Log.e("History", "Account: " + FilterState.searchText + " Condition: " + condition + " DateFrom: " + dateFrom + " DateTo: " + dateTo);
                    data = ApiClient.fetchHistory(FilterState.searchText, condition, dateFrom, dateTo, "1", "500");
                    try {
                        // Unlike the branch above, a write failure here does not return early. The
                        // fetched data falls through to the final return.
                        FileCacheHolder.writeCacheFile(this.activity.context, "buf-history", data);
                    } catch (Exception e2) {
                        this.activity.showMessage("Get history failed, please check your Internet");
                        this.activity.onRequestFailed();
                    }
                } else {
                    // Cache hit: data holds the cached bytes and goes to onPostExecute as if it
                    // were a fresh response.
                    Log.e("Cache Service", "Read History");
                }
            }
        } catch (Exception e3) {
            // Any fetch or read exception discards the data, so onPostExecute shows the network
            // error dialog.
            data = null;
            this.activity.showMessage("Get history failed, please check your Internet");
            this.activity.onRequestFailed();
        }
        return data;
    }

    @Override
    public final void onPostExecute(Object result) {
        byte[] data = (byte[]) result;
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (data == null) {
            this.activity.showNetworkErrorDialog();
            return;
        }
        try {
            // The response is stored before the fragment swaps so that the new fragments can read
            // it.
            ResponseCache.historyResponse = com.google.android.gms.c.b.a(data);
            this.activity.handleResponseCode(ResponseCache.historyResponse);
            this.activity.i().b(2);
            this.activity.i().a(R.layout.history_options);
            this.activity.i().g(R.drawable.filter);
            // The filter panel goes into R.id.options_container before the main layout is set. The
            // history list then goes into R.id.container of R.layout.main.
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.options_container, new HistoryFilterFragment()).commit();
            this.activity.setContentView(R.layout.main);
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new HistoryFragment()).commit();
        } catch (Exception e) {
            this.activity.showMessage("Get History Error");
        }
    }
}
