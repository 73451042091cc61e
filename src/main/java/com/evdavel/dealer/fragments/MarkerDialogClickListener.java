/*
 * Acts on the option chosen in the account dialog built by MarkerInfoListener. It uses the account
 * number, phone and coordinates captured for that entry.
 */
package com.evdavel.dealer.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.UIActivity;

final class MarkerDialogClickListener implements DialogInterface.OnClickListener {

	private MapFragment fragment;
	private final String accountNumber;
	private final String phone;
	private final String latitude;
	private final String longitude;

	MarkerDialogClickListener(MapFragment mapFragment, String accountNumber, String paramTel, String paramLatitude, String paramLongitude) {
		this.fragment = mapFragment;
		this.accountNumber = accountNumber;
		this.phone = paramTel;
		this.latitude = paramLatitude;
		this.longitude = paramLongitude;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInteger) {
		// Index 0 stores the marker's account number as AppState.accountNumber before switching
		// the host UIActivity to the data screen with menuAccounts.
		if(paramInteger == 0) {
			// View Account Data
			AppState.accountNumber = accountNumber;
			UIActivity act = (UIActivity) fragment.getActivity();
			act.navigateToDataScreen(DealerConfig.menuAccounts, 0);
		}else if(paramInteger == 1){
			// Phone Action
			String uri = "tel:" + phone;
			// ACTION_CALL dials directly and needs the CALL_PHONE permission. A phone of 5551234
			// gives tel:5551234, and an empty phone gives just tel:.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
			fragment.startActivity(intent);
        }else if(paramInteger == 2){
			// Drivings Directions
        	Intent intent = new Intent(Intent.ACTION_VIEW, 
        			Uri.parse("http://maps.google.com/maps?saddr=" +
        					AppState.latitude + "," + AppState.longitude
        					+ "&daddr=" 
        					+ latitude
        					+ ","
        					+ longitude));
        	// saddr is the current position and daddr is the account; for example, 43.6,-79.3 to
        	// 43.7,-79.4. Any index above 2 does nothing.
        	fragment.startActivity(intent);	
		}
		
	}
}
