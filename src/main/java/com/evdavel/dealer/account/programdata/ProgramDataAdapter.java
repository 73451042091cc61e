/*
 * Renders each AddressRecord in the activity's items as a list_item_programdata row. streetAddress
 * is the label in txtTitle and city is the value in txtCity. Recycled rows are reused, and every
 * text is set again on each bind.
 */
package com.evdavel.dealer.account.programdata;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.models.AddressRecord;

import java.util.ArrayList;

public final class ProgramDataAdapter extends ArrayAdapter {

	private AccountProgramDataActivity activity;
	/**
	 * This is the same list the loader appends to, so every element must be an AddressRecord.
	 */
	private final ArrayList items;
	private int layoutId;

	public ProgramDataAdapter(AccountProgramDataActivity act, Activity context,
			int resource, ArrayList paramItems) {
		super(context, R.layout.list_item_programdata, paramItems);
		this.activity = act;
		this.items = paramItems;
		this.layoutId = R.layout.list_item_programdata;

	}

	@Override
	public final View getView(int pos, View row, ViewGroup parent) {

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(this.layoutId, null);
		}

		AddressRecord item = (AddressRecord) this.items.get(pos);

		TextView addressView = (TextView) row.findViewById(R.id.txtTitle);
		addressView.setText(item.streetAddress);
		
		TextView cityView = (TextView) row.findViewById(R.id.txtCity);
		// Set plainly on every bind so a recycled row never keeps a formatted number from an
		// earlier Phone row.
		cityView.setText(item.city);
		// Phone entries show the value as a formatted number
		if(item.streetAddress.contains("Phone")){
			try {
				// contains is case-sensitive, so a label such as phone is not formatted. If
				// formatting throws, the raw value set above stays.
				String phone = PhoneNumberUtils.formatNumber(item.city);
				cityView.setText(phone);
			} catch (Exception e) {
			}
			
		}
		

		return row;
	}
}
