package com.evdavel.dealer.account;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.evdavel.state.AppState;

import java.util.List;

/**
 * Geocodes AppState.fullAddress in the background and stores the first match in
 * AppState.address.
 */
final class AddressLookupTask extends AsyncTask
{
  private AccountDataActivity activity;
  
  AddressLookupTask(AccountDataActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Always returns null. On failure or no match, address is null (the map then says "not
   * found"), and the activity is notified either way.
   */
  private byte[] geocodeAddress() {
    AppState.address = null;
    try {
      Geocoder geocoder = new Geocoder(activity.context);
      // Asks for at most one result.
      List<Address> geocode = geocoder.getFromLocationName(AppState.fullAddress, 1);
      if (geocode.toArray().length > 0) {
        AppState.address = geocode.get(0);
      }
    }catch(Exception e) {}
    return null;
  }
  
  @Override
  public final Object doInBackground(Object ... params) {
    return this.geocodeAddress();
  }
  
  @Override
  public final void onPostExecute(Object result) {
    activity.progressDialog.dismiss();
    activity.openMap();
  }
  
  @Override
  public final void onPreExecute() {
    activity.progressDialog.setMessage("It may take several minutes to complete ...");
    activity.progressDialog.show();
  }
}
