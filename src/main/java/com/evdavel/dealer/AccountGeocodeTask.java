/*
 * Turns the accounts JSON in ResponseCache.accountsJson into map markers on a background thread,
 * then shows the map. onPreExecute shows the progress dialog and empties AppState.nearbyAccounts.
 * geocodeAccounts looks up each account's address with the platform Geocoder and appends one
 * MapMarker for each match. onPostExecute dismisses the dialog and puts a new MapFragment in the
 * container, so the fragment is created after the shared list is filled. If accountsJson is null
 * or has no "Data" array, the outer catch ends the work and the list stays empty.
 */
package com.evdavel.dealer;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.evdavel.dealer.fragments.MapFragment;
import com.evdavel.model.MapMarker;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountGeocodeTask extends AsyncTask {
    /**
     * Supplies the progress dialog, the Context for the Geocoder and the fragment manager for the
     * whole life of the task.
     */
    private UIActivity activity;

    @Override
    public final void onPostExecute(Object result) {
        // Some activities have no progress dialog, so the dialog is dismissed only when one
        // exists.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        try {
            // Any exception while rebuilding the screen is caught and ignored, so the task ends
            // without showing the map.
            this.activity.i().b(0);
            // The layout is set before the transaction so that R.id.container exists when the
            // MapFragment is placed in it.
            this.activity.setContentView(R.layout.main);
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new MapFragment()).commit();
        } catch (Exception e) {
        }
    }

    AccountGeocodeTask(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
        // The markers of the last load are dropped, so a reload does not show them twice.
        AppState.nearbyAccounts.clear();
    }

    /**
     * Always returns null; the result goes into AppState.nearbyAccounts.
     */
    private byte[] geocodeAccounts() {
        try {
            String accountList = ResponseCache.accountsJson;
            // The payload must be an object whose "Data" key holds an array of account objects.
            JSONArray accounts = new JSONObject(accountList).getJSONArray("Data");
            int count = accounts.length();
            Geocoder geocoder = new Geocoder(this.activity.context);
            // An account with a missing field or a failed lookup gets no marker; the loop goes on.
            for (int index = 0; index < count; index++) {
              try {
                JSONObject account = accounts.getJSONObject(index);
                String name = account.getString("n");
                String address = account.getString("a");
                String addressLine = account.getString("ad");
                String city = account.getString("c");
                String state = account.getString("s");
                String zip = account.getString("z");
                String phone = account.getString("p1");
                // The lookup query joins the address line, city, state and zip with single spaces,
                // for example "A C S Z". The "a" field is stored as the marker's street but is not
                // part of the query.
                String addressLocationGeo = addressLine + " " + city + " " + state + " " + zip;
                // Asks for at most one match. The call blocks, which is why it runs inside
                // doInBackground.
                List<Address> addresses = geocoder.getFromLocationName(addressLocationGeo, 1);
                if (addresses.toArray().length > 0) {
                    // Only the first match is used, and its coordinates become the marker
                    // position.
                    Address locationAddress = addresses.get(0);
                    LatLng accountLocation = new LatLng(locationAddress.getLatitude(), locationAddress.getLongitude());
                    MapMarker accountMarker = new MapMarker();
                    accountMarker.position = accountLocation;
                    accountMarker.name = name;
                    accountMarker.street = address;
                    accountMarker.city = city;
                    accountMarker.geocodeAddress = addressLocationGeo;
                    accountMarker.phone = phone;
                    // The coordinates are stored twice: once as the LatLng position and once as
                    // decimal strings.
                    accountMarker.latitude = String.valueOf(locationAddress.getLatitude());
                    accountMarker.longitude = String.valueOf(locationAddress.getLongitude());
                    // Appended to the list that onPreExecute emptied.
                    AppState.nearbyAccounts.add(accountMarker);
                }
              } catch (Exception e) {
              }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final Object doInBackground(Object... params) {
        // The null result reaches onPostExecute, which does not read it.
        return geocodeAccounts();
    }
}
