/*
 * Binds DataStore items into items_incidents_row rows, taking the title, text, date and time from
 * each item's header. Views are cached in a TextImageHolder kept on the row's tag, so recycled
 * rows skip the lookups. The icon is chosen by comparing header.type, ignoring case, against five
 * known type names; two of those names share the signals icon.
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.TextImageHolder;
import com.evdavel.model.DataStore;

import java.util.ArrayList;

/**
 * Rows of the dashboard's DataStore items, with an icon chosen by header type.
 */
public final class DashboardListAdapter extends ArrayAdapter {
	
	private final Activity activity;
    private final ArrayList items;
    private int layoutResId;
    
    
    public DashboardListAdapter(Activity activity, int textViewResourceId, ArrayList items) {
		super(activity, R.layout.items_incidents_row, items);
		this.activity = activity;
		this.items = items;
		this.layoutResId = R.layout.items_incidents_row;
	}
    
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	TextImageHolder holder = null;
    	// Only a fresh inflation creates a holder; a recycled row must already carry a
    	// TextImageHolder tag from an earlier call.
    	if(rowView == null) {
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        	rowView = inflater.inflate(layoutResId, null);
        	holder = new TextImageHolder(rowView);
			rowView.setTag(holder);
    	}
    	else {
    		holder = (TextImageHolder) rowView.getTag();
    	}
		
		DataStore item = (DataStore) items.get(position);
		TextView firstTextView = holder.getFirstText();
		firstTextView.setText(item.header.title);
		TextView secondTextView = holder.getSecondText();
		secondTextView.setText(item.header.text);
		TextView thirdTextView = holder.getThirdText();
		// String.valueOf turns a null date into the text "null" rather than throwing, and the
		// concatenation joins the date and time with a single space.
		thirdTextView.setText(String.valueOf(item.header.date) + " " + item.header.time);
		ImageView imageView = holder.getImageView();
		
		// A null type throws and gets the default icon, as unknown types do.
		try {
			// Every branch sets an image, so a recycled row never keeps the previous item's icon.
			// For example, type "MostSignals" matches regardless of case and shows the signals
			// icon.
			if (item.header.type.equalsIgnoreCase("notes")) {
	    		imageView.setImageResource(R.drawable.message_type_notes);
	    	} else if  (item.header.type.equalsIgnoreCase("invalidsignals") ) {
	    		imageView.setImageResource(R.drawable.message_type_signals);
	    	} else if  (item.header.type.equalsIgnoreCase("mostsignals") ) {
	    		imageView.setImageResource(R.drawable.message_type_signals);
	    	} else if (item.header.type.equalsIgnoreCase("dispatch")) {
	    		imageView.setImageResource(R.drawable.message_type_dispatch);
	    	} else if (item.header.type.equalsIgnoreCase("invalidpartyphone")) {
	    		imageView.setImageResource(R.drawable.message_type_party_phone);
	    	} else {
	    		imageView.setImageResource(R.drawable.message_type_default);
	    	}
		}
		catch (Exception e) {
			imageView.setImageResource(R.drawable.message_type_default);
		}
		
    	return rowView;
    }

}
