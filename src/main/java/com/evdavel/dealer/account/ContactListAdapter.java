/*
 * Renders contact rows as label/value pairs, reusing recycled row views and coloring each value by
 * its content. Each AccountRecord supplies the label in label and the value in
 * value. A Status row is green when its value is Active and red otherwise, and every other
 * row's value is black.
 */
package com.evdavel.dealer.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.models.AccountRecord;
import com.evdavel.dealer.R;

import java.util.ArrayList;

final class ContactListAdapter extends ArrayAdapter
{
	
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	/**
	 * This is the same list instance as AccountDataActivity.contacts, so getView reads whatever
	 * that list holds at the moment it is called.
	 */
	private final ArrayList items;
	private int layoutId;

	public ContactListAdapter(AccountDataActivity activity, Activity context, int layoutId, ArrayList items)
	{
		super(context, R.layout.account_contact_list_item, items);
		this.activity = activity;
		this.items = items;
		this.layoutId = R.layout.account_contact_list_item;
	}
	
	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
	
		// get the target view
		View view = convertView;
	
		// inflate the view if it is null
		if (view == null)
		{
			// A new row is inflated only when no recycled view is passed in, using the inflater
			// service from the activity.
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(layoutId, null);
		}
	
		// get the account record from the items list
	    AccountRecord ar = (AccountRecord) items.get(position);
	
	    // update the view with the key and value
	    TextView key = (TextView) view.findViewById(R.id.accountContactItemKey);
	    // Recycled rows keep whatever color they had before, so every branch below sets the value
	    // color explicitly.
	    key.setText(ar.label);
	
	    TextView value = (TextView) view.findViewById(R.id.accountContactItemValue);
	    value.setText(ar.value);
	
		// color the data based upon content
	    if (ar.label.equalsIgnoreCase("Status"))
	    {
	    	// green for an active status
	    	if (ar.value.equalsIgnoreCase("Active"))
	    	{
		    	// The match ignores case, so ACTIVE also counts as active; any other status,
		    	// including an empty one, is shown in red.
		    	value.setTextColor(Color.rgb(0x7A, 0xB9, 0x00));
	    	}
	    	else
	    	{
		    	value.setTextColor(Color.RED);
	    	}
	    }
	    else
	    {
	    	value.setTextColor(Color.BLACK);
	    }
	
		return view;
	}
}
