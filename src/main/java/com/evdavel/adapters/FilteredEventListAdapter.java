/*
 * Binds EventItem objects into items_history_row rows using a DetailHolder cached on each row's
 * tag. An item whose placeholder is "empty" becomes a single "No results" message showing its
 * lastUpdated value, with every other view hidden. Any other item shows its phone number,
 * description, remarks, time with type, and an optional flag icon. Rows are recycled between both
 * kinds, so each path sets the visibility of every view it uses.
 */
package com.evdavel.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.DetailHolder;
import com.evdavel.model.EventItem;

import java.util.ArrayList;

public final class FilteredEventListAdapter extends ArrayAdapter {
	
	private final Activity activity;
    private final ArrayList items;
    private int layoutResId;
    
    
    public FilteredEventListAdapter(Activity activity, int textViewResourceId, ArrayList items) {
		super(activity, R.layout.items_history_row, items);
		this.activity = activity;
		this.items = items;
		this.layoutResId = R.layout.items_history_row;
	}
    
    
    @Override
    @SuppressLint("DefaultLocale") 
	public final View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	DetailHolder holder = null;
    	if(rowView == null) {
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        	rowView = inflater.inflate(layoutResId, null);
        	holder = new DetailHolder(rowView);
			rowView.setTag(holder);
    	}
    	else {
    		holder = (DetailHolder) rowView.getTag();
    	}
		
		EventItem item = (EventItem) items.get(position);
		
		// The fifth text view holds the "No results" message and is shown only for placeholder
		// rows.
		TextView nullView = holder.getFifthText();
	    // The null check comes first because equalsIgnoreCase cannot be called on null; any value
	    // other than "empty" is treated as a normal event.
	    if(item.placeholder != null) {
	    	if(item.placeholder.equalsIgnoreCase("empty")) {
	    		nullView.setVisibility(View.VISIBLE);
	    		nullView.setText("No results.\nChange the date or reset filters in menu.\nLast updated: " + item.lastUpdated);
	    		TextView firstTextView = holder.getFirstText();
	    		firstTextView.setVisibility(View.GONE);
	    		TextView secondTextView = holder.getSecondText();
	    		secondTextView.setVisibility(View.GONE);
	    		TextView thirdTextView = holder.getThirdText();
	    		thirdTextView.setVisibility(View.GONE);
	    		TextView fourthTextView = holder.getFourthText();
	    		fourthTextView.setVisibility(View.GONE);
	    		ImageView imageView = holder.getImageView();
	    		imageView.setVisibility(View.GONE);
	    		LinearLayout layout = holder.getLayout();
	    		layout.setVisibility(View.GONE);
	    		return rowView;
	    	}
	    }
	    // A recycled "No results" row gets its real fields back.
	    nullView.setVisibility(View.GONE);
	    holder.getLayout().setVisibility(View.VISIBLE);
		
		TextView firstTextView = holder.getFirstText();
		firstTextView.setVisibility(View.VISIBLE);
		firstTextView.setText(item.phoneNumber);
		TextView secondTextView = holder.getSecondText();
		secondTextView.setVisibility(View.VISIBLE);
		// Only a single leading space is dropped, so " Alarm" shows as "Alarm" and "  Alarm" keeps
		// one space.
		if (item.description.startsWith(" ")) {
			try {
				secondTextView.setText(item.description.substring(1));
			} catch (Exception e) {
				secondTextView.setText(item.description);
			}
		} else {
			secondTextView.setText(item.description);
		}
		TextView thirdTextView = holder.getThirdText();
		thirdTextView.setText(item.remarks);
		thirdTextView.setVisibility(View.VISIBLE);
		TextView fourthTextView = holder.getFourthText();
		fourthTextView.setVisibility(View.VISIBLE);
		// Two spaces separate the time from the type in parentheses; a null time prints as "null".
		fourthTextView.setText(String.valueOf(item.time) + "  " + "(" + item.type + ")");
		ImageView imageView = holder.getImageView();
		// The critical flag takes priority over the test check. An event whose type contains "twv"
		// and whose description contains "test authorized by", both ignoring case, gets the test
		// icon. Every other event hides the icon with INVISIBLE, which keeps its space in the row.
		if (item.criticalFlag.equalsIgnoreCase("Y")) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.event_critical_flag);
		} else if (item.eventType.toLowerCase().contains("twv") && item.description.toLowerCase().contains("test authorized by") ) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.event_test_authorized);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
    	return rowView;
    }

}
