/*
 * Binds Contact objects into statusrow rows through a TripleTextHolder cached on the row's tag,
 * choosing which fields to show and their text colour by the item's priority. Priorities 1 and 3
 * show only the name, each in its own colour. Priority 2 shows the street above the city. Every
 * other value shows the zip above the phone and leaves the third line visible.
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.TripleTextHolder;
import com.evdavel.model.Contact;

import java.util.ArrayList;

public final class StatusListAdapter extends ArrayAdapter {

	private final Activity activity;
    private final ArrayList items;
    private int layoutResId;
    
    
    public StatusListAdapter(Activity activity, int textViewResourceId, ArrayList items) {
		super(activity, R.layout.statusrow, items);
		this.activity = activity;
		this.items = items;
		this.layoutResId = R.layout.statusrow;
	}
    
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	TripleTextHolder holder = null;
    	if(rowView == null) {
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        	rowView = inflater.inflate(layoutResId, null);
        	holder = new TripleTextHolder(rowView);
			rowView.setTag(holder);
    	}
    	else {
    		holder = (TripleTextHolder) rowView.getTag();
    	}
		
		Contact item = (Contact) items.get(position);

	    TextView firstTextView = holder.getFirstText();
	    TextView secondTextView = holder.getSecondText();
	    TextView thirdTextView = holder.getThirdText();
	    
	    // Each branch sets the visibility of the second and third views, because a recycled row
	    // may still carry the visibility from another priority.
	    if (item.priority == 1) {
	    	firstTextView.setText(item.name);
		    // The text colour is set in every branch for the same reason: a recycled row keeps the
		    // colour set for its previous item.
		    firstTextView.setTextColor(Color.parseColor("#222222"));
	    	secondTextView.setVisibility(View.GONE);
		    thirdTextView.setVisibility(View.GONE);
	    } else if (item.priority == 2) {
	    	firstTextView.setText(item.street);
		    firstTextView.setTextColor(Color.parseColor("#7BB921"));
		    secondTextView.setText(item.city);
		    secondTextView.setTextColor(Color.parseColor("#222222"));
		    secondTextView.setVisibility(View.VISIBLE);
		    thirdTextView.setVisibility(View.GONE);
	    } else if (item.priority == 3) {
	    	firstTextView.setText(item.name);
	    	firstTextView.setTextColor(Color.parseColor("#E43733"));
	    	secondTextView.setVisibility(View.GONE);
	    	thirdTextView.setVisibility(View.GONE);
	    } else {
	    	firstTextView.setText(item.zip);
	    	firstTextView.setTextColor(Color.parseColor("#33B5E5"));
	    	secondTextView.setText(item.phone);
	    	secondTextView.setTextColor(Color.parseColor("#222222"));
	    	secondTextView.setVisibility(View.VISIBLE);
	    	thirdTextView.setVisibility(View.VISIBLE);
	    }
		
    	return rowView;
    }
}
