/*
 * Shows the history list from the cached history JSON. onActivityCreated binds a
 * FilteredEventListAdapter to items, turns each entry of Data into an EventItem, and restores the
 * scroll position that HistoryItemClickListener saves before opening an item. A response code of
 * 400 shows an error dialog instead of filling the list.
 */
package com.evdavel.dealer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.adapters.FilteredEventListAdapter;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.EventItem;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * History list fragment.
 */
@SuppressLint("SimpleDateFormat") public final class HistoryFragment extends SherlockListFragment {
	private FilteredEventListAdapter adapter;
	ListView listView;
	/**
	 * Backing list shared with the adapter; rows added during parsing appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList items = new ArrayList();
	private View rootView;

	/**
	 * Sets up the list and fills it from the cached history response.
	 * 
	 * @see android.support.v4.app.Fragment.onActivityCreated
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView = (ListView) rootView.findViewById(android.R.id.list);

		UIActivity ua = (UIActivity) getActivity();

		adapter = new FilteredEventListAdapter(ua, R.layout.items_history_row, items);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setAdapter(adapter);
		
		JSONObject jobj = null;
		JSONArray messages = null;
		try {
			String responseResult = ResponseCache.historyResponse;
			jobj = new JSONObject(responseResult);
			int code = jobj.getInt("Code");
			// Only code 400 is handled as a failure, and any other code goes on to read the Data
			// array. The early return skips notifyDataSetChanged and the scroll restore.
			if (code == 400) {
				String msg = jobj.getString("Message");
				ua.showErrorDialogWithBody("Could Not Load History", code + ": " + msg);
				return;
			} else {
				messages = jobj.getJSONArray("Data");
				int len = messages.length();
				/**
				 * If no data, add a row stating that
				 */
				if (len == 0) {
					// An empty Data array still yields one row: a placeholder marked "empty" whose
					// lastUpdated is the current time, formatted in the device's default time
					// zone.
					EventItem e = new EventItem();
					e.placeholder = "empty";
					// Date & Time
					try {
						Date date = new Date();
						SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateStr = curFormater.format(date);
						e.lastUpdated = dateStr;
					} catch (Exception parseE) {};
					items.add(e);
				}
				// Loop through messages and extract data
				for (int k = 0; k < len; k++) {
					// Each entry must carry all twelve keys. A missing one throws JSONException,
					// which stops the loop but keeps the rows already added, and the list is still
					// refreshed below.
					JSONObject m = messages.getJSONObject(k);
					String account = m.getString("an");
					String zone = m.getString("dt");
					String tz = m.getString("tz");
					String placeName = m.getString("sg");
					String address = m.getString("chd");
					String type = m.getString("cd");
					String description = m.getString("cn");
					String operator = m.getString("icd");
					String status = m.getString("ms");
					String callDuration = m.getString("ct");
					String rn = m.getString("rm");
					String oid = m.getString("op");
					EventItem item = new EventItem();
					item.address = address;
					item.type = type;
					item.phoneNumber = account;
					item.time = zone;
					item.timeZone = tz;
					item.placeName = placeName;
					item.description = description;
					item.operator = operator;
					item.status = status;
					item.remarks = rn;
					item.operatorId = oid;
					items.add(item);
				}
			}
		} catch (JSONException e) {
			Log.e("History Parsing Error", e.toString());
		}
		adapter.notifyDataSetChanged();
		try {
			// historyListPosition is the first visible row that HistoryItemClickListener saved.
			listView.setSelection(AppState.historyListPosition);
		} catch (Exception e) {}
	}

	/**
	 * Inflate the fragment's layout.
	 * 
	 * @see android.support.v4.app.Fragment.onCreateView
	 * @return The inflated layout View.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; onActivityCreated reads its views from rootView afterwards.
		setHasOptionsMenu(true);
		this.rootView = inflater.inflate(R.layout.history_list, null);
		return this.rootView;
	}
}
