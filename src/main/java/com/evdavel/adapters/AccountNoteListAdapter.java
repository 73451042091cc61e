/*
 * Binds a list of AccountNote objects into detail_item rows for a list view. getView inflates a
 * row only when no recycled view is supplied, and it caches that row's views in a FileCacheHolder
 * set as the row's tag. On reuse, getView takes the holder back from the tag instead of looking
 * the views up again.
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.model.AccountNote;

import java.util.ArrayList;

/**
 * Rows of AccountNote entries, three text fields each.
 */
public final class AccountNoteListAdapter extends ArrayAdapter {
	
	private final Activity activity;
    private final ArrayList items;
    private int layoutResId;
    
    
    public AccountNoteListAdapter(Activity activity, int textViewResourceId, ArrayList items) {
		super(activity, R.layout.detail_item, items);
		this.activity = activity;
		this.items = items;
		this.layoutResId = R.layout.detail_item;
	}
    
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	FileCacheHolder holder = null;
    	if(rowView == null) {
    		// A new row gets exactly one holder, stored as its tag, so recycling it later skips
    		// the view lookups.
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        	rowView = inflater.inflate(layoutResId, null);
        	holder = new FileCacheHolder(rowView);
			rowView.setTag(holder);
    	}
    	else {
    		holder = (FileCacheHolder) rowView.getTag();
    	}
		
		// The fields are filled in this order: user, text, then date.
		AccountNote item = (AccountNote) items.get(position);
		TextView firstTextView = holder.getFirstText();
		firstTextView.setText(item.user);
		TextView secondTextView = holder.getSecondText();
		secondTextView.setText(item.text);
		TextView thirdTextView = holder.getThirdText();
		thirdTextView.setText(item.date);
    	return rowView;
    }

}
