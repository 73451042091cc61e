/*
 * Fetches the current account's conditions off the UI thread and fills ConditionListActivity's
 * list. onPreExecute shows the activity's progress dialog, and doInBackground calls
 * ApiClient.fetchConditions for AppState.accountNumber. onPostExecute dismisses the dialog, reads the
 * JSON object's "Data" array, maps each entry to a TestCondition, and notifies the adapter. When
 * AppState.tempConditionsOnly is set, only conditions with a non-empty expiry are kept.
 */
package com.evdavel.dealer.account.condition;

import android.os.AsyncTask;

import com.evdavel.state.AppState;
import com.evdavel.model.TestCondition;
import com.evdavel.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConditionsLoadTask extends AsyncTask {
    private ConditionListActivity activity;

    ConditionsLoadTask(ConditionListActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    /**
     * Returns null when the request throws, after queuing an error alert; onPostExecute treats
     * null as nothing to add.
     */
    private byte[] loadConditionBytes() {
        byte[] data = null;
        try {
            data = ApiClient.fetchConditions(AppState.accountNumber, "1", "1000");
        } catch (Exception ex) {
            // runs on the background thread; dialogs must be shown on the UI thread
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showError("Get Conditions Error");
                }
            });
        }
        return data;
    }

    @Override
    public final Object doInBackground(Object... params) {
        return this.loadConditionBytes();
    }

    @Override
    public final void onPostExecute(Object arg0) {
        // doInBackground returns only the byte array or null, so this cast holds.
        byte[] result = (byte[]) arg0;
        // Dismissing before parsing closes the dialog even when the result is null or fails to
        // parse.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        try {
            if (result != null) {
                String resultString = com.google.android.gms.c.b.a(result);
                JSONObject resultJSON = new JSONObject(resultString);
                JSONArray data = resultJSON.getJSONArray("Data");
                int size = data.length();
                // An empty Data array posts a "No condition" toast. The loop then adds nothing,
                // but the adapter is still notified.
                if (size == 0) {
                    try {
                        this.activity.runOnUiThread(new ShowToastRunnable(this.activity, "No condition"));
                    } catch (Exception ex) {
                    }
                }
                // getString throws when a key is missing, which ends the loop at that entry.
                // Earlier entries stay in the list; the catch below shows them and the error.
                for (int i = 0; i < size; ++i) {
                    JSONObject item = data.getJSONObject(i);
                    String cd = item.getString("cd");
                    String c2 = item.getString("c2");
                    String qu = item.getString("qu");
                    String ev = item.getString("ev");
                    String gc = item.getString("gc");
                    String zn = item.getString("zn");
                    String uc = item.getString("uc");
                    String ic = item.getString("ic");
                    String icd = item.getString("icd");
                    String cb = item.getString("cb");
                    String cbd = item.getString("cbd");
                    // The "ct" value becomes sensorName, which the list shows in the row's type
                    // label.
                    String ty = item.getString("ct");
                    String p1 = item.getString("p1");
                    String p2 = item.getString("p2");
                    String cs = item.getString("cs");

                    String exp = item.getString("exp");

                    TestCondition condition = new TestCondition();
                    condition.description = cd;
                    condition.referenceNumber = c2;
                    condition.qualifier = qu;
                    condition.event = ev;
                    condition.groupCode = gc;
                    condition.zone = zn;
                    condition.userCode = uc;
                    condition.internalCode = ic;
                    condition.internalCodeDescription = icd;
                    condition.callBackOption = cb;
                    condition.callBackDescription = cbd;
                    condition.sensorName = ty;
                    condition.phone1 = p1;
                    condition.phone2 = p2;
                    condition.callSubscriber = cs;
                    condition.expiry = exp;

                    // only conditions with an expiry are temporary
                    if (AppState.tempConditionsOnly) {
                        if (condition.expiry.equalsIgnoreCase("") == false) {
                            this.activity.conditions.add(condition);
                            // The title changes only when at least one entry passes the filter;
                            // for example, 5 entries of which 2 have an expiry add just those 2.
                            this.activity.setTitle("Temp Conditions");
                        }
                    } else {
                        this.activity.conditions.add(condition);
                    }
                }
                // A single notify after the loop redraws the list once for all added conditions.
                this.activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            this.activity.adapter.notifyDataSetChanged();
            this.activity.showError("Get Conditions Error");
        }
        return;
    }

    @Override
    public final void onPreExecute() {
        // onPreExecute runs on the UI thread before doInBackground, so the spinner stays up for
        // the whole request.
        this.activity.progressDialog.setMessage("Loading...");
        this.activity.progressDialog.show();
    }

}
