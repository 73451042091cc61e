/*
 * Fills the party contact list from CountRecords, reusing the recycled row when one is given and
 * otherwise inflating the shared data row layout. It shows iconResId as the icon's drawable id and
 * text as a formatted phone number in a fixed blue.
 */
package com.evdavel.dealer.account.party;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.models.CountRecord;

import java.util.ArrayList;

/**
 * Adapter class for populating the party contact list
 *
 */
public final class PartyContactAdapter extends ArrayAdapter
{
	private PartyListDataActivity activity;
	private int layoutId;
	private final ArrayList items;
	
	public PartyContactAdapter(PartyListDataActivity activity, Activity context, int layoutId, ArrayList items)
	{
		super(context, R.layout.partylistdataitem, items);
		
		this.items = items;
		this.activity = activity;
		// Always the data row layout, the same one PartyInfoAdapter uses.
		this.layoutId = R.layout.partylistdataitem;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutId, null);
		}
		
		// Same list and index as the activity's contactItems, so position 0 is the phone row.
		CountRecord c = (CountRecord) items.get(position);
		((ImageView) v.findViewById(R.id.icon)).setImageResource(c.iconResId);
		
		TextView v1 = (TextView) v.findViewById(R.id.text);
		// Formatting is for display only; the dial path in DataItemClickListener and
		// CallDialogListener starts again from the raw text.
		v1.setText(PhoneNumberUtils.formatNumber(c.text));
		// The colour is set on every bind, so a reused row always has it.
		v1.setTextColor(Color.parseColor("#33B5E5"));
		
		return v;
	}
}
