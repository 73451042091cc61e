/*
 * Forwards location updates to UIActivity.updateWithNewLocation for its activity. A disabled
 * provider is passed on as a null location, while enabling a provider and status changes are
 * ignored.
 */
package com.evdavel.dealer;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	private UIActivity activity;

	LocationUpdateListener(UIActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onLocationChanged(Location location) {
		UIActivity.updateWithNewLocation(activity, location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		UIActivity.updateWithNewLocation(activity, null);
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
