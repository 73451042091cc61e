/*
 * Builds the party list screen from the cached JSON in ResponseCache.cachedResponse. onCreate
 * binds a PartyAdapter to the parties list, parses Data.Parties, turns each entry into a Facility
 * and refreshes the adapter; tapping a row goes to PartyItemClickListener. Facility fields are
 * reused under other names: Type goes to phone, Phone to street, TimeFrom to city, TimeTo to state
 * and WeekDays to zip, and PartyAdapter and PartyListDataActivity read them back with that
 * meaning.
 */
package com.evdavel.dealer.account.party;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.ResponseCache;
import com.evdavel.dealer.R;
import com.evdavel.model.Facility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyListActivity extends SherlockActivity
{
	/**
	 * Read by ShowToastRunnable to build its toast.
	 */
	Context context = this;
	/**
	 * The adapter holds this same list, so adding to it and calling notifyDataSetChanged updates
	 * the view.
	 */
	private final ArrayList parties = new ArrayList();
	private PartyAdapter adapter;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itemlist);
		
		// Customise action bar
		setTitle("Parties");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.account);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new PartyAdapter(this, this, R.layout.partylistitem, parties);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PartyItemClickListener(this));
		
		try
		{
			// Parsing stops at the first missing key or malformed value, which is only logged.
			JSONObject jobj = new JSONObject(ResponseCache.cachedResponse);
			JSONObject jdata = jobj.getJSONObject("Data");
			JSONArray jArray = jdata.getJSONArray("Parties");
			int size = jArray.length();
			
			// No parties found, notify
			if (size == 0)
			{
				try
				{
				  // With an empty array a toast is shown and the loop below runs zero times.
				  this.runOnUiThread(new ShowToastRunnable(this, "No Party"));
				}
				catch (Exception e) 
				{
				}
			}
			for (int i=0; i < size; i++)
			{
				JSONObject partyJson = jArray.getJSONObject(i);
				
				String type = partyJson.getString("Type");
				// The value is discarded, but getString still throws if the key is absent, so
				// every entry must carry it.
				partyJson.getString("Priority");
				String name = partyJson.getString("Name");
				String phone = partyJson.getString("Phone");
				partyJson.getString("PhoneType");
				partyJson.getString("PhoneTypeDsc");
				String timeFrom = partyJson.getString("TimeFrom");
				String timeTo = partyJson.getString("TimeTo");
				String weekDays = partyJson.getString("WeekDays");
				partyJson.getString("Invalid");

				// Example: TimeFrom "08:00" and TimeTo "17:00" end up in city and state.
				Facility party = new Facility();
				party.phone = type;
				party.name = name;
				party.street = phone;
				party.city = timeFrom;
				party.state = timeTo;
				party.zip = weekDays;
				parties.add(party);
			}
			
			// Refresh list
			adapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			Log.e("Passcode List Error", e.toString());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// The up arrow in the action bar acts as the back button.
				onBackPressed();
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}
}
