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
 * Rows are supplied through add after construction; the base adapter gets no layout resource
 * because getView inflates its own row and expects every item to be a MainMenuEntry.
 */
public final class IconTextAdapter extends ArrayAdapter {
	public IconTextAdapter(MainMenuFragment ownerFragment, Context context) {
		super(context, 0);
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(getContext());

			// Inflated without a parent, so the row's own layout parameters are dropped; recycled
			// rows skip this and only get their icon and text rebound.
			rowView = inflater.inflate(R.layout.context_menu_row, null);

		}
        ((ImageView)rowView.findViewById(R.id.context_menu_row_img)).setImageResource(((MainMenuEntry)getItem(position)).iconRes);
        ((TextView)rowView.findViewById(R.id.context_menu_row_text)).setText(((MainMenuEntry)getItem(position)).label);
        return rowView;
	}
}
