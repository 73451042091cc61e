/*
 * Fills each row of the party info list from a CountRecord, using iconResId as the icon's drawable id
 * and text as the label. It reuses the recycled row when one is given and otherwise inflates the
 * shared data row layout.
 */
package com.evdavel.dealer.account.party;

import android.app.Activity;
import android.content.Context;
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
 * Adapter class for populating the party info list
 * 
 */
public final class PartyInfoAdapter extends ArrayAdapter
{
	private PartyListDataActivity activity;
	private int layoutId;
	private final ArrayList items;

	public PartyInfoAdapter(PartyListDataActivity activity, Activity context, int layoutId, ArrayList items)
	{
		super(context, R.layout.partylistdataitem, items);
		
		this.items = items;
		this.activity = activity;
		// Always the data row layout, which this adapter shares with PartyContactAdapter.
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
		
		// Same list and index as the activity's infoItems; iconResId must be a valid drawable id for
		// setImageResource, and third_line is set to empty so the shared layout's extra line shows
		// nothing.
		CountRecord c = (CountRecord) items.get(position);
		((ImageView) v.findViewById(R.id.icon)).setImageResource(c.iconResId);
		((TextView) v.findViewById(R.id.text)).setText(c.text);
		((TextView) v.findViewById(R.id.third_line)).setText(null);
		
		return v;
	}
}
