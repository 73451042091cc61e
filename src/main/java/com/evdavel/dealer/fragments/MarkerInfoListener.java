/*
 * Callback registered by MapFragment. It reads the title of the entry it is given and ignores the
 * Current Location entry. For any other title, it looks the name up in AppState.nearbyAccounts and
 * offers View Account Data, Call and Get Directions in a dialog. The chosen option goes to
 * MarkerDialogClickListener.
 */
package com.evdavel.dealer.fragments;

import android.app.AlertDialog;
import android.telephony.PhoneNumberUtils;

import com.evdavel.state.AppState;
import com.evdavel.model.MapMarker;

final class MarkerInfoListener implements com.google.android.gms.maps.d {

	private MapFragment fragment; 

	MarkerInfoListener(MapFragment mapFragment) {
		this.fragment = mapFragment;
	} 

	@Override
	public final void a(com.google.android.gms.maps.b.m paramMarker) {

		String markerTitle = paramMarker.a();
		
		// The check is case-insensitive, so an account named current location is ignored as well.
		if (markerTitle.equalsIgnoreCase("Current Location")) {
			
			//do nothing
			
		}else{ 
				
			String title = markerTitle;
			String subTitle = "";
			String phone = "";
			String lat = "";
			String lng = "";

			// Find Marker Details
			for (int i = 0; i < AppState.nearbyAccounts.toArray().length; i++) {
				MapMarker item = (MapMarker) AppState.nearbyAccounts.get(i); 
				// There is no break, so with duplicate names the last match wins. With no match,
				// all details stay empty strings.
				if(title.equalsIgnoreCase(item.name)) {
					subTitle = item.street;
					phone = item.phone;
					lat = item.latitude;
					lng = item.longitude;
				}
			}

			// The order must match the indexes 0, 1 and 2 handled by MarkerDialogClickListener.
			CharSequence[] options = new CharSequence[] {
					"View Account Data",
					"Call " + PhoneNumberUtils.formatNumber(phone),
					"Get Directions"
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity()); 
			builder.setTitle(title + " - " + subTitle); 
			builder.setItems(options, new MarkerDialogClickListener(this.fragment,subTitle,phone,lat,lng));
			builder.create().show();
		}

	}
}
