/*
 * Renders each NamedValue as a reserved_account_prog_info_view_item row, with the value passed
 * through PhoneNumberUtils.formatNumber. Recycled row views are reused, and new ones are inflated
 * with the inflater service of the owning activity.
 */
package com.evdavel.dealer;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.model.NamedValue;

import java.util.ArrayList;

/**
 * Shows NamedValue rows, the label and then the value. The layout
 * argument passed in is ignored.
 */
final class ReservedPhoneAdapter extends ArrayAdapter {
	private final ArrayList items;
	private int layoutId;
	private ReservedAccountDataActivity activity;

	public ReservedPhoneAdapter(ReservedAccountDataActivity accountActivity, Activity context, int textViewResourceId, ArrayList objects) {
		super(context, R.layout.reserved_account_prog_info_view_item, objects);
		activity = accountActivity;
		// This is the same list handed to ArrayAdapter, so rows added to it and the reads in
		// getView see one shared list.
		items = objects;
		layoutId = R.layout.reserved_account_prog_info_view_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout params on the root of the row layout are not
			// applied.
			rowView = layoutInflater.inflate(layoutId, null);
		} else {
			rowView = convertView;
		}
		
		NamedValue dataItem = (NamedValue) items.get(position);
		
		TextView textValue = (TextView)rowView.findViewById(R.id.txtAccountItem);
		textValue.setText(dataItem.label);
		
		textValue = (TextView)rowView.findViewById(R.id.txtAccountDate);
		// Both text fields are set on every call, so a recycled row never keeps the text of its
		// earlier position.
		textValue.setText(PhoneNumberUtils.formatNumber(dataItem.value));

		return rowView;
	}
}
