/*
 * Binds IconItem objects to list_icon_item rows, showing iconResId in row_icon and text in
 * row_title, and reuses recycled rows when given one.
 */
package com.evdavel.dealer.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.dealer.R;

/**
 *  List adapter showing an icon and a title per row
 */ 
public final class IconListAdapter extends ArrayAdapter<IconItem> {
	public IconListAdapter(SampleListFragment context, Context paramContext) {
		// Passes resource 0 and no list: getView inflates rows itself, and the adapter starts
		// empty until items are added.
		super(paramContext, 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	
		View row = convertView;
		if(row == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflated without a parent, and only when no recycled row is given.
			row = inflater.inflate(R.layout.list_icon_item, null);
		}

		ImageView icon = (ImageView) row.findViewById(R.id.row_icon);
		icon.setImageResource(getItem(position).iconResId);

		TextView title = (TextView) row.findViewById(R.id.row_title);
		title.setText(getItem(position).text);

		return row;
	}
}
