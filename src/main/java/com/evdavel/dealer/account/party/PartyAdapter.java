/*
 * Fills each row of the party list from the matching Facility, reusing the recycled row when one
 * is given and otherwise inflating the row layout.
 */
package com.evdavel.dealer.account.party;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.Facility;

import java.util.ArrayList;

/**
 * Adapter class for populating the party list
 * 
 */
public final class PartyAdapter extends ArrayAdapter
{
	private PartyListActivity activity;
	private int layoutId;
	private final ArrayList items;

	public PartyAdapter(PartyListActivity activity, Activity context, int layoutId, ArrayList items)
	{
		super(context, R.layout.partylistitem, items);
		
		this.items = items;
		this.activity = activity;
		this.layoutId = R.layout.partylistitem;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the row is attached by the ListView itself.
			v = vi.inflate(layoutId, null);
		}
		
		// Same list and index as the activity's parties; the type line shows WeekDays, the
		// priority line shows TimeFrom - TimeTo, and the phone line shows street passed through
		// PhoneNumberUtils.formatNumber.
		Facility p = (Facility) items.get(position);
		((TextView) v.findViewById(R.id.party_name)).setText(p.name);
		((TextView) v.findViewById(R.id.party_type)).setText(p.zip);
		((TextView) v.findViewById(R.id.party_priority)).setText(p.city+" - "+p.state);
		((TextView) v.findViewById(R.id.party_phone)).setText(PhoneNumberUtils.formatNumber(p.street));
		
		return v;
	}
}
