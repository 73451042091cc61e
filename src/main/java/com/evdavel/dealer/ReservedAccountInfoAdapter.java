/*
 * Binds NamedValue rows to list items, with the label in one text view and the value in another,
 * for the account list of ReservedAccountDataActivity.
 */
package com.evdavel.dealer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.model.NamedValue;

import java.util.ArrayList;


final class ReservedAccountInfoAdapter extends ArrayAdapter {
	
	private ReservedAccountDataActivity activity;
	
	/**
	 * This is the same list object the activity fills, so rows it adds appear after
	 * notifyDataSetChanged.
	 */
	private final ArrayList items;

	private int layoutResId;

	public ReservedAccountInfoAdapter(ReservedAccountDataActivity mainActivity, Activity context, int textViewResourceId, ArrayList objects) {
		super(context, R.layout.activity_reserved_account_info, objects);
		activity = mainActivity;
		items = objects;
		layoutResId = R.layout.activity_reserved_account_info;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	
		// Inflates only when the list has no recycled view to reuse; a reused view is just rebound
		// below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutResId, null);
		}
		
		NamedValue row = (NamedValue) items.get(position);
		

		// View ids follow the item layout: the label goes in reservation_serial_number and the
		// value in reservation_model.
		TextView labelView = (TextView) convertView.findViewById(R.id.reservation_serial_number);
		labelView.setText(row.label);
		
		TextView valueView = (TextView) convertView.findViewById(R.id.reservation_model);
		valueView.setText(row.value);
		
		return convertView;
	
	}

}
