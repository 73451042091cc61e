/*
 * Shows nearby accounts on the map object held by the SupportMapFragment with id map. Once the
 * activity exists, it hands that object one entry per AppState.nearbyAccounts item and one for the
 * current position. It then registers a MarkerInfoListener, whose callback builds the account
 * options dialog. onDestroyView removes that SupportMapFragment from the activity's fragment
 * manager.
 */
package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.evdavel.state.AppState;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.MapMarker;
import com.google.android.gms.maps.SupportMapFragment;

public final class MapFragment extends SherlockFragment {

	private com.google.android.gms.maps.GoogleMap map;
	private View rootView; 

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {

			SupportMapFragment.a(); 
 
			final SupportMapFragment fragment = (SupportMapFragment) this.getActivity().getSupportFragmentManager().findFragmentById(R.id.map); 

			// Any failure up to here, such as the fragment not being found, skips everything below
			// through the outer catch.
			this.map = fragment.b();
			 
			// nearbyAccounts must be a List of MapMarker. The toast runs at once because this is
			// the UI thread.
			if (AppState.nearbyAccounts.toArray().length == 0) {
				try {
					((UIActivity) this.getActivity()).runOnUiThread(new FragmentToast(this,"No nearby account found, this feature need GPS-Enabled in 'Setting -> Location access'."));
				}catch(Exception e){

				}
			}
			for (int i = 0; i < AppState.nearbyAccounts.toArray().length; i++) {
				MapMarker item = (MapMarker) AppState.nearbyAccounts.get(i);

				// Each account entry carries its position, its name, its street and city on two
				// lines, and the account_marker icon. MarkerInfoListener later reads the name back
				// and matches it against nearbyAccounts.
				this.map.a(new com.google.android.gms.maps.b.n()
				.a(item.position)
				.a(item.name)
				.b(item.street + ", \r\n" + item.city)
				.a(com.google.android.gms.maps.b.BitmapDescriptor.a(R.drawable.account_marker)));
			}
			
			// Get Current Location Coordinate
			try
			{
				// Throws when latitude or longitude is empty or not numeric. In that
				// case this entry and the call with 10.0F are skipped, but the listener is still
				// registered.
				com.google.android.gms.maps.b.i startPoint= new com.google.android.gms.maps.b.i(Double.parseDouble(AppState.latitude),Double.parseDouble(AppState.longitude));
				this.map.a(new com.google.android.gms.maps.b.n()
				.a(startPoint)
				.a("Current Location")
				.b(AppState.latitude + "," + AppState.longitude)
				.a(com.google.android.gms.maps.b.BitmapDescriptor.a(R.drawable.bounced_tab)));
				this.map.a(com.google.android.gms.maps.CameraUpdate.a(startPoint, 10.0F));
			}catch(Exception e){
				
			}
			 
			// The listener keeps this fragment to reach its activity for dialogs and intents.
			MarkerInfoListener listener = new MarkerInfoListener(this);
	        this.map.a(listener); 

		} catch (Exception e) {
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		this.rootView = inflater.inflate(R.layout.activity_map, null);

		return this.rootView;
	}	
	@Override

	public final void onDestroyView() {
		super.onDestroyView();
		try {
			SupportMapFragment.a(); 
			SupportMapFragment fragment = (SupportMapFragment) this.getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
			// The map fragment may already be gone, so null is checked first; any exception during
			// removal is ignored.
			if(fragment != null) {
				this.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
			}

		}catch(Exception e) {
		}

	}
}
