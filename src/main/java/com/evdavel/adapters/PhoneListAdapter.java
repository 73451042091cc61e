/*
 * Binds PhoneItem objects into list_item_phone rows through an ItemHolder cached on each row's
 * tag. An item whose placeholder is "empty" turns the row into a "No results" message carrying its
 * lastUpdated value. Other items show the account number, programming info, and two phone numbers
 * formatted by PhoneNumberUtils. Each path resets visibility, because a recycled row may have been
 * used for the other kind.
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.ItemHolder;
import com.evdavel.model.PhoneItem;

import java.util.ArrayList;

public final class PhoneListAdapter extends ArrayAdapter {

	private final Activity activity;
    private final ArrayList items;
    private int layoutResId;
    
    
    public PhoneListAdapter(Activity activity, int textViewResourceId, ArrayList items) {
		super(activity, R.layout.list_item_phone, items);
		this.activity = activity;
		this.items = items;
		this.layoutResId = R.layout.list_item_phone;
	}
    
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	ItemHolder holder = null;
    	// A row is inflated only when the list supplies no recycled view, and its holder travels
    	// on the tag from then on.
    	if(rowView == null) {
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        	rowView = inflater.inflate(layoutResId, null);
        	holder = new ItemHolder(rowView);
			rowView.setTag(holder);
    	}
    	else {
    		holder = (ItemHolder) rowView.getTag();
    	}
		
		PhoneItem item = (PhoneItem) items.get(position);
		
		TextView nullView = holder.getFifthText();
	    // A null placeholder skips the message path, and any value other than "empty", ignoring
	    // case, is shown as a normal entry.
	    if(item.placeholder != null) {
	    	if(item.placeholder.equalsIgnoreCase("empty")) {
	    		nullView.setVisibility(View.VISIBLE);
	    		nullView.setText("No results.\nSearch with other account or reset.\nLast updated: " + item.lastUpdated);
	    		TextView firstTextView = holder.getFirstText();
	    		TextView secondTextView = holder.getSecondText();
	    		TextView thirdTextView = holder.getThirdText();
	    		TextView fourthTextView = holder.getFourthText();
	    		LinearLayout layout = holder.getLayout();
	    		firstTextView.setVisibility(View.GONE);
	    		secondTextView.setVisibility(View.GONE);
	    		thirdTextView.setVisibility(View.GONE);
	    		fourthTextView.setVisibility(View.GONE);
	    		// The real fields are made visible again below when the row is recycled for an
	    		// entry.
	    		layout.setVisibility(View.GONE);
	    		return rowView;
	    	}
	    }
	    // These two lines undo the placeholder state: the message is hidden and the field
	    // container returns.
	    nullView.setVisibility(View.GONE);
	    holder.getLayout().setVisibility(View.VISIBLE);
		
		TextView firstTextView = holder.getFirstText();
		firstTextView.setVisibility(View.VISIBLE);
		firstTextView.setText(item.accountNumber);
		TextView secondTextView = holder.getSecondText();
		secondTextView.setVisibility(View.VISIBLE);
		secondTextView.setText(item.programmingInfo);
		TextView thirdTextView = holder.getThirdText();
		thirdTextView.setVisibility(View.VISIBLE);
		// Both phone numbers pass through PhoneNumberUtils.formatNumber, so the row shows the
		// formatted form rather than the stored digits.
		thirdTextView.setText(PhoneNumberUtils.formatNumber(item.phone));
		TextView fourthTextView = holder.getFourthText();
		fourthTextView.setVisibility(View.VISIBLE);
		fourthTextView.setText(PhoneNumberUtils.formatNumber(item.alternatePhone));

		// This runs after the field was already set, so an empty programmingInfo is replaced by
		// the hint "programming information..." instead of leaving a blank line.
		if (item.programmingInfo.equalsIgnoreCase("")) {
			secondTextView.setText("programming information...");
		}
		
    	return rowView;
    }
}
