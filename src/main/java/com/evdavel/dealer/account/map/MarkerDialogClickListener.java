/*
 * Carries out the choice made in MapMarkerClickListener's dialog by item position, using the phone
 * number and destination coordinates captured when that dialog was built.
 */
package com.evdavel.dealer.account.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evdavel.state.AppState;

final class MarkerDialogClickListener implements DialogInterface.OnClickListener {
	
	private AccountMapActivity activity;
	private final String phone;
	private final String latitude;
	private final String longitude;

	MarkerDialogClickListener(AccountMapActivity activity, String phone, String latitude, String longitude) {
		this.activity = activity;
		this.phone = phone;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int which) {
	
		if ( which == 0 ) {
			
			// Position 0 only closes the map activity, which returns to whatever screen started
			// it.
			activity.finish();
			
		} else if ( which == 1 ) {
			
			String uri = "tel:"+phone;
			// ACTION_CALL places the call directly instead of opening the dialer, and it needs the
			// call-phone permission.
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
			activity.startActivity(phoneIntent);

		} else if ( which == 2 ) {
			
			// Directions start from the stored GPS position in AppState and end at the account
			// coordinates held by this listener.
			String addr = "http://maps.google.com/maps?saddr="+AppState.latitude+","+AppState.longitude+"&daddr="+latitude+","+longitude;
			Intent mapIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(addr));
			activity.startActivity(mapIntent);

		}
		return;
	}

}
