/*
 * Lists reserved accounts from the JSON already held in ResponseCache.reservedAccountsJson.
 * onCreateView inflates rootView, which onActivityCreated needs in order to find the list.
 * onActivityCreated attaches a PhoneListAdapter and ReservedAccountItemClickListener and parses the
 * cached response into PhoneItem rows. It then scrolls back to AppState.reservedListPosition,
 * which the click listener saves before leaving.
 */
package com.evdavel.dealer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.adapters.PhoneListAdapter;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.PhoneItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public final class ReservedAccountsFragment extends SherlockListFragment {

	private View rootView;
	ListView listView;
	private ArrayList items = new ArrayList();
	private PhoneListAdapter adapter;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		this.listView = (ListView)rootView.findViewById(android.R.id.list);

		UIActivity act = (UIActivity) this.getActivity();
		
		adapter = new PhoneListAdapter(act, R.layout.list_item_phone, this.items);
		this.listView.setOnItemClickListener(new ReservedAccountItemClickListener(this));
	    this.listView.setAdapter(adapter);

		// Display Data
		try {
			String result = ResponseCache.reservedAccountsJson;
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("Code");

			// Code 400 shows the server's Message in an error dialog and stops before any row is
			// added or the list is scrolled. Every other code goes on to read Data.
			if(code == 400){
				String message = jsonObject.getString("Message");
				act.showErrorDialogWithBody("Could not load reserved accounts", code + ": " + message);
	 			return;
			} 
			JSONArray jsonArray = jsonObject.getJSONArray("Data");
			int size = jsonArray.length();
			
			// Alert if no Results
			if(size == 0) { 
				PhoneItem item = new PhoneItem();
 
				// An empty result becomes a single placeholder row marked empty, stamped with
				// the current time as yyyy-MM-dd HH:mm:ss.
				item.placeholder = "empty";
								 
				try {
					Date today = new Date();
					String createdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(today);
					item.lastUpdated = createdTime;

				} catch (Exception e) {
					
				}
				
				items.add(item);
			}
 
			for (int i = 0; i < size; i++) {

				JSONObject json_data = jsonArray.getJSONObject(i);
				String accountNumber = json_data.getString("a");
				// r is the reservation date. A record missing any of the six keys throws, ends
				// parsing and shows the error.
				String reservationDate = json_data.getString("r");
				String programmingInfo = json_data.getString("i");	
				String phone = json_data.getString("m");				
				String alternatePhone = json_data.getString("b");
				String connection = json_data.getString("f");
				
				PhoneItem item = new PhoneItem();

				item.accountNumber = accountNumber;
				item.date = reservationDate;
				item.connection = connection;
				item.programmingInfo = programmingInfo;
				item.phone = phone;
				item.alternatePhone = alternatePhone;
				
				items.add(item);
			}

		} catch (final JSONException e) {
			act.showErrorDialog("Could not load reserved accounts");
		}

		// Runs even after a parse error, so rows added before the error are still shown.
		adapter.notifyDataSetChanged();

		try {
		   // Restores the first visible row saved by ReservedAccountItemClickListener; any failure is
		   // ignored.
		   listView.setSelection(AppState.reservedListPosition);
		}catch(Exception e){
			
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.fragment_reservedaccounts, null);

		return rootView;
	} 
}
