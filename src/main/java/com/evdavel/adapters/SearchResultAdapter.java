/*
 * Binds AccountItem objects into search_result_row rows. A tag object is created when a row is
 * first inflated, stored on the row, and fetched back from the tag on reuse. An item whose
 * placeholder is "empty" becomes a "No results" message with its lastUpdated value, and its other
 * views are hidden. Every other item shows the account name, number, detail, and a one-line
 * address, plus a flag icon when importantFlag is "Y".
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.model.AccountItem;

import java.util.ArrayList;

public final class SearchResultAdapter extends ArrayAdapter {
	
	
	
	private final Activity activity;
    private final ArrayList items;
    private int layoutResId;
    
    
    public SearchResultAdapter(Activity activity, int textViewResourceId, ArrayList items) {
		super(activity, R.layout.search_result_row, items);
		this.activity = activity;
		this.items = items;
		this.layoutResId = R.layout.search_result_row;
	}
    
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	com.google.android.gms.c.b holder = null;
    	if(rowView == null) {
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        	rowView = inflater.inflate(layoutResId, null);
        	holder = new com.google.android.gms.c.b(rowView);
			rowView.setTag(holder);
    	}
    	else {
    		holder = (com.google.android.gms.c.b) rowView.getTag();
    	}
		
		AccountItem item = (AccountItem) items.get(position);

	    TextView nullView = holder.f();
	    // A null placeholder goes straight to the account path; only "empty", compared ignoring
	    // case, produces the message row.
	    if(item.placeholder != null) {
	    	if(item.placeholder.equalsIgnoreCase("empty")) {
	    		nullView.setVisibility(View.VISIBLE);
	    		nullView.setText("No results.\nSearch with other account or reset.\nLast updated: " + item.lastUpdated);
	    		TextView firstTextView = holder.a();
	    		TextView secondTextView = holder.b();
	    		TextView thirdTextView = holder.c();
	    		TextView fourthTextView = holder.d();
	    		ImageView imageView = holder.e();
	    		LinearLayout layout = holder.g();
	    		firstTextView.setVisibility(View.GONE);
	    		secondTextView.setVisibility(View.GONE);
	    		thirdTextView.setVisibility(View.GONE);
	    		fourthTextView.setVisibility(View.GONE);
	    		imageView.setVisibility(View.GONE);
	    		// Hides every real field; they are made visible again below when the row is
	    		// recycled for an account.
	    		layout.setVisibility(View.GONE);
	    		return rowView;
	    	}
	    }
	    // The placeholder state is reversed first, because the recycled row may have been a
	    // message row with its container hidden.
	    nullView.setVisibility(View.GONE);
	    holder.g().setVisibility(View.VISIBLE);
	    TextView firstTextView = holder.a();
	    firstTextView.setVisibility(View.VISIBLE);
	    firstTextView.setText(item.accountName);
	    TextView secondTextView = holder.b();
	    secondTextView.setVisibility(View.VISIBLE);
	    secondTextView.setText(item.accountNumber);
	    TextView thirdTextView = holder.c();
	    thirdTextView.setVisibility(View.VISIBLE);
		thirdTextView.setText(item.detail);
		// String.valueOf turns a null address into "null", and null city, state or zip values also
		// print as "null" through the concatenation.
		TextView fourthTextView = holder.d();
		fourthTextView.setVisibility(View.VISIBLE);
		// No separator goes between state and zip.
		fourthTextView.setText(String.valueOf(item.address) + " " + item.city + ", " + item.state + item.zip);
		ImageView imageView = holder.e();
		// importantFlag must be non-null. "y" or "Y" shows the flag, and anything else hides it
		// with INVISIBLE so the row keeps the icon's space.
		if (item.importantFlag.equalsIgnoreCase("Y")) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.account_important_flag);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
    	return rowView;
    }

}
