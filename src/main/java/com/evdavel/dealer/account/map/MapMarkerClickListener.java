/*
 * Responds to the map callback a(m) by opening a three-item dialog for the account: view data,
 * call, or get directions. The account name, code and phone are read from AppState when the
 * callback fires. The coordinates are the ones captured at construction, and they are passed as
 * strings to MarkerDialogClickListener.
 */
package com.evdavel.dealer.account.map;

import android.app.AlertDialog;
import android.telephony.PhoneNumberUtils;

import com.evdavel.state.AppState;
import com.google.android.gms.maps.b.m;
import com.google.android.gms.maps.d;

final class MapMarkerClickListener implements d{

	private AccountMapActivity activity;
	private final double latitude;
	private final double longitude;
	
	MapMarkerClickListener(AccountMapActivity activity, double latitude, double longitude) {
		 this.activity = activity;
		 this.latitude = latitude;
		 this.longitude = longitude;
	}
	
	@Override
	final public void a(m marker) {
		
		String selectedMarker = marker.a().toString();

		// The GPS entry added by AccountMapActivity uses the literal "Current Location", so
		// tapping it opens no dialog; the comparison ignores case.
		if ( !selectedMarker.equalsIgnoreCase("Current Location") ) {
			
			//Pop Dialog Menu
			String accountName = AppState.accountSubName;
			String accountTelephone = AppState.primaryPhone;
			String thisLatitude = String.valueOf(latitude);
			String thisLongitude = String.valueOf(longitude);
			String accountCode = AppState.accountNumber;
			
			// Item order matters because MarkerDialogClickListener dispatches on positions 0, 1
			// and 2.
			CharSequence[] item = {"View Account Data","Call " + PhoneNumberUtils.formatNumber(accountTelephone),"Get Directions"};
        	
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(accountName + " - " + accountCode);
            dialogBuilder.setItems(item, new MarkerDialogClickListener(activity,accountTelephone,thisLatitude,thisLongitude));
            
            AlertDialog markerDialog = dialogBuilder.create();
            markerDialog.show();
			
			
		}
		
	}
	
}
