/*
 * Sends a logout request in the background for the dealer number held by the User application
 * object. onPostExecute clears the local session only when the response JSON has Code 200. Any
 * other code or a parse failure shows a message. A missing response shows the network error dialog
 * and leaves the session in place.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;

import com.evdavel.net.ApiClient;

import org.json.JSONObject;

final class LogoutTask extends AsyncTask {
    private UIActivity activity;

    LogoutTask(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
    }

    private byte[] requestLogout() {
        byte[] data = null;
        try {
            // The Application is cast to User. A failed cast or a failed request lands in the
            // catch and yields null.
            return ApiClient.logout(((User) this.activity.getApplication()).getDealerNumber());
        } catch (Exception e) {
            this.activity.showMessage("Logout failed.");
            this.activity.onRequestFailed();
            return data;
        }
    }

    @Override
    public final Object doInBackground(Object... params) {
        return requestLogout();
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
            String resp = com.google.android.gms.c.b.a(data);
            this.activity.handleResponseCode(resp);
            // handleResponseCode runs first for every response. The "Code" field then decides
            // between logoutAndClearData and an error message.
            if (new JSONObject(resp).getInt("Code") == 200) {
                this.activity.logoutAndClearData();
            } else {
                this.activity.showMessage("Logout Error, please try again.");
            }
        } catch (Exception e) {
            this.activity.showMessage("Logout Error");
        }
    }
}
