/*
 * Shows the account's location on a map screen. onCreate takes the GoogleMap from the layout's
 * SupportMapFragment and, when AppState.address is set, passes googleMap.a an n for the address, a
 * second n for the stored GPS position if one exists, a MapMarkerClickListener holding the address
 * coordinates, and a value built from the address position. If there is no address, or if any step
 * throws, an alert dialog is shown instead.
 */
package com.evdavel.dealer.account.map;

import android.app.AlertDialog;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.R;
import com.evdavel.state.AppState;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.b.BitmapDescriptor;
import com.google.android.gms.maps.b.i;
import com.google.android.gms.maps.b.n;
import com.google.android.gms.maps.GoogleMap;

public class AccountMapActivity extends SherlockFragmentActivity {
	
	/**
	 * Set once in onCreate from the map fragment and used only there.
	 */
	private GoogleMap googleMap;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.activity_account_map);
	  setTitle("Map");
  	  getSupportActionBar().setIcon(R.drawable.title_logo);
	  this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  
	  try {
	   
	   FragmentManager fragments = getSupportFragmentManager();                    
       Fragment fragment = fragments.findFragmentById(R.id.map);   

	   // The cast throws if R.id.map is missing or is not a SupportMapFragment; the outer catch
	   // then shows the exception text as the dialog title.
	   googleMap = ((SupportMapFragment) fragment).b();
	   
	   Address address = AppState.address;
	   	   
	   if ( address != null ) {
		
		i location = new i(address.getLatitude(),address.getLongitude());
		
		// Kept as plain doubles so MapMarkerClickListener can later build directions to the
		// account address.
		double addressLat = address.getLatitude();
		double addressLon = address.getLongitude();
	       
	    googleMap.a(new n()
	    						.a(location)
	    						.a(AppState.accountSubName)
	    						.b(AppState.fullAddress)
	    						.a(BitmapDescriptor.a((R.drawable.marker_red)))); 
	    
	    // Show current user gps location on map
	    try {
	    	
	    	// A null AppState.latitude throws here and an unparsable value throws in parseDouble.
	    	// Both are caught below, so the listener and the final googleMap call still run.
	    	if ( !AppState.latitude.equalsIgnoreCase("") ) {
	    	
	    		i currentLocation = new i(Double.parseDouble(AppState.latitude), Double.parseDouble(AppState.longitude));
	    		
				googleMap.a(new n()
						.a(currentLocation)
						.a("Current Location")
						.b(AppState.latitude+","+AppState.longitude)
						.a(BitmapDescriptor.a((R.drawable.marker_orange))));
				
	    	}
    		
    		
    	} catch ( Exception e ) {
	    }
	    
	    googleMap.a(new MapMarkerClickListener(this,addressLat,addressLon));

	    googleMap.a(com.google.android.gms.maps.CameraUpdate.a(location, 12));
	    
	   } else {
		   
		   // Reached when AppState.address is null; the message names the address text that has no
		   // stored position.
		   String message = "Address : "+AppState.fullAddress+" not found";
		   
		   AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		   dialog.setTitle("Map");
		   dialog.setMessage(message);
		   dialog.setIcon(android.R.drawable.ic_dialog_alert);
		   dialog.setNegativeButton("OK", null);
		   dialog.show();
		   
	   }
	  
	  } catch (Exception e) {
		  
		  String message = e.toString();
		  
		  AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		  dialog.setTitle(message);
		  dialog.setIcon(android.R.drawable.ic_dialog_alert);
		  dialog.setNegativeButton("OK", null);
		  dialog.show();
		  
	  }
	  
	 }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        // app icon in action bar clicked; go back
	    	onBackPressed();
	        break;
	    default:
	        break;
	    }

	    // Home is handled by onBackPressed first, and the item still goes on to the superclass.
	    return super.onOptionsItemSelected(item);
	}
	
}
