/*
 * Shows the party chosen on the list screen, read from AppState.selectedFacility, as two lists.
 * The info list holds the name, the Type value, the WeekDays value and the time range; the contact
 * list holds the phone number and is the only one that reacts to taps, through
 * DataItemClickListener. Each row is a CountRecord whose iconResId holds a drawable id for the icon
 * and whose text holds the string. Both lists are filled in onCreate and each ListView is passed
 * to b.a after its adapter is refreshed.
 */
package com.evdavel.dealer.account.party;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.dealer.R;
import com.evdavel.model.Facility;
import com.evdavel.models.CountRecord;
import com.google.android.gms.c.b;

import java.util.ArrayList;

/**
 * A basic Activity class for showing a Facility object.
 * 
 */
public class PartyListDataActivity extends SherlockActivity
{
	/**
	 * Rows for PartyInfoAdapter; it holds this same list.
	 */
	private final ArrayList infoItems = new ArrayList();
	/**
	 * Rows for PartyContactAdapter; it holds this same list.
	 */
	private final ArrayList contactItems = new ArrayList();

	/** Adapters for the party info and contact lists */
	private PartyInfoAdapter infoAdapter;
	private PartyContactAdapter contactAdapter;
	
	/** The ListView objects that display the party info and contact lists */
	private ListView infoListView;
	private ListView contactListView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listwithheader);
		
		// Customise action bar
		setTitle("Party");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.account);
		actionBar.setDisplayHomeAsUpEnabled(true);

		infoListView = (ListView) findViewById(R.id.info_list);
		infoAdapter = new PartyInfoAdapter(this, this, R.layout.partylistdataitem, infoItems);
		infoListView.setAdapter(infoAdapter);
		
		contactListView = (ListView) findViewById(R.id.contact_list);
		contactAdapter = new PartyContactAdapter(this, this, R.layout.partylistdataitem, contactItems);
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(new DataItemClickListener(this));

		// Set by PartyItemClickListener just before this screen starts; when null both lists stay
		// empty.
		Facility party = AppState.selectedFacility;
		
		if (party != null)
		{
			// Info items
			CountRecord nameItem = new CountRecord();
			nameItem.iconResId = R.drawable.aka;
			nameItem.text = party.name;
			infoItems.add(nameItem);
			
			CountRecord numItem = new CountRecord();
			numItem.iconResId = R.drawable.hashtag;
			// phone holds the party's Type value from the JSON, not a number.
			numItem.text = party.phone;
			infoItems.add(numItem);
			
			CountRecord addressItem = new CountRecord();
			addressItem.iconResId = R.drawable.location;
			// zip holds the WeekDays value.
			addressItem.text = party.zip;
			infoItems.add(addressItem);
			
			CountRecord descItem = new CountRecord();
			descItem.iconResId = R.drawable.city_state;
			// city and state hold TimeFrom and TimeTo, so "08:00" and "17:00" show as "08:00 -
			// 17:00".
			descItem.text = party.city+" - "+party.state;
			infoItems.add(descItem);
			
			infoAdapter.notifyDataSetChanged();
			b.a(infoListView);
			
			// Contact items
			CountRecord contactItem = new CountRecord();
			contactItem.iconResId = R.drawable.phone;
			// street holds the actual phone number, which DataItemClickListener later offers to
			// call.
			contactItem.text = party.street;
			contactItems.add(contactItem);
			
			contactAdapter.notifyDataSetChanged();
			b.a(contactListView);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				onBackPressed();
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}
}
