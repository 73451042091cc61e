/*
 * Builds the dashboard screen from the cached dashboard JSON. onCreateView inflates the layout,
 * then onActivityCreated binds a DashboardListAdapter to items, parses the response into DataStore
 * rows and up to six stat labels, and restores the saved scroll position. The activity is kept in
 * context so that ToastRunnable, posted through showToast, can build its Toast. Row clicks go to
 * DashboardItemClickListener, which reads listView to save the scroll position before opening the
 * data screen.
 */
package com.evdavel.dealer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavel.adapters.DashboardListAdapter;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.DataStore;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat") public final class DashboardFragment extends ListFragment {
	Context context;
	private TextView statView1;
	private TextView statView2;
	private TextView statView3;
	private TextView statView4;
	private TextView statView5;
	private TextView statView6;
	private DashboardListAdapter adapter;
	ListView listView;
	/**
	 * Shared with the adapter created in onActivityCreated, so rows added here appear once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList items = new ArrayList();
	private View rootView;

	/**
	 * Draws a Toast.
	 * 
	 * @param message - The message to display.
	 */
	private void showToast(String message) {
		// Posts to the UI thread through the attached UIActivity. ToastRunnable reads the context
		// field, so that field must be set before any call.
		try {
			((UIActivity) getActivity()).runOnUiThread(new ToastRunnable(this, message));
		} catch (Exception e) {}
	}

	/**
	 * Sets up the message list and the stat views and fills them from the cached dashboard response.
	 * 
	 * @see android.support.v4.app.Fragment.onActivityCreated
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = (ListView) rootView.findViewById(android.R.id.list);

		statView1 = (TextView) rootView.findViewById(R.id.statView1);
		statView2 = (TextView) rootView.findViewById(R.id.statView2);
		statView3 = (TextView) rootView.findViewById(R.id.statView3);
		statView4 = (TextView) rootView.findViewById(R.id.statView4);
		statView5 = (TextView) rootView.findViewById(R.id.statView5);
		statView6 = (TextView) rootView.findViewById(R.id.statView6);

		UIActivity ua = (UIActivity) getActivity();

		// Set before the JSON parsing below, because the toasts that parsing may trigger need this
		// context.
		context = ua;

		adapter = new DashboardListAdapter(ua, R.layout.items_incidents_row, items);
		listView.setOnItemClickListener(new DashboardItemClickListener(this));
		listView.setAdapter(adapter);

		JSONObject jobj = null;
		JSONArray messages = null;
		JSONArray stats = null;
		try {
			String mString = ResponseCache.dashboardResponse;
			// An empty cache ends setup here, before notifyDataSetChanged and setSelection, so the
			// list stays empty and the stat views keep their text.
			if (mString.length() == 0) return;
			jobj = new JSONObject(mString);
			JSONObject dataObj = jobj.getJSONObject("Data");

			/**
			 * Calculate last update time in device's timezone
			 */
			try {
				// Parsed as UTC and re-formatted in the device's default time zone with the same
				// pattern. For example, 12:00:00 UTC shows as 14:00:00 on a device at UTC+2.
				String dateStr = dataObj.getString("DateUtc");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date dateUTC = sdf.parse(dateStr);
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf2.setTimeZone(TimeZone.getDefault());
				String dateDevice = sdf2.format(dateUTC);
				// Shown only at menu position 0 and only once: the flag is cleared, so later
				// rebuilds stay silent until it is set true again.
				if (AppState.menuPosition == 0 && AppState.showUpdateToast) {
					showToast("Last update: " + dateDevice);
					AppState.showUpdateToast = false;
				}
			} catch (Exception e) {
				// A bad or missing date only shows a toast; parsing of messages and stats still
				// goes on.
				showToast("Refresh Error");
			}

			messages = dataObj.getJSONArray("Messages");
			stats = dataObj.getJSONArray("Stats");

			// Loop through messages and extract data
			int msize = messages.length();
			for (int k = 0; k < msize; k++) {
				// Every message must carry all six keys. A missing one throws JSONException, which
				// skips the remaining messages and all stats but keeps the rows already added.
				JSONObject m = messages.getJSONObject(k);
				DataStore datastore = new DataStore();
				String title = m.getString("ti");
				String text = m.getString("bd");
				String date = m.getString("d");
				String tz = m.getString("tzd");
				String address = m.getString("a");
				String type = m.getString("ty");
				datastore.header.address = address;
				datastore.header.title = title;
				datastore.header.text = text;
				datastore.header.date = date;
				datastore.header.time = tz;
				datastore.header.type = type;
				items.add(datastore);
			}

			// Loop through stats list and extract data.
			int ssize = stats.length();
			for (int k = 0; k < ssize; k++) {
				JSONObject stat = stats.getJSONObject(k);
				// Stats map by position to the six views. Entries past the sixth are ignored, and
				// missing ones leave their views as they were.
				if (k == 0) {
					statView1.setText(stat.getString("LabeledValue"));
				} else if (k == 1) {
					statView2.setText(stat.getString("LabeledValue"));
				} else if (k == 2) {
					statView3.setText(stat.getString("LabeledValue"));
				} else if (k == 3) {
					statView4.setText(stat.getString("LabeledValue"));
				} else if (k == 4) {
					statView5.setText(stat.getString("LabeledValue"));
				} else if (k == 5) {
					statView6.setText(stat.getString("LabeledValue"));
				}
			}
		} catch (JSONException e) {
			Log.e("Dashboard Parsing Error", e.toString());
		}
		adapter.notifyDataSetChanged();
		try {
			// Restores the first visible row that DashboardItemClickListener saved before leaving
			// the screen.
			listView.setSelection(AppState.dashboardListPosition);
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
		// Kept in rootView because onActivityCreated, which the lifecycle calls afterwards, looks
		// up its views from it.
		this.rootView = inflater.inflate(R.layout.dashboard, null);
		return this.rootView;
	}

}
