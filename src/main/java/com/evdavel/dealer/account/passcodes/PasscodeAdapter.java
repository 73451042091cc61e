/*
 * Turns each KeyValue in the passcode list into one list_item_passcode row. The key (the record's
 * Code) goes in the title view and the value (its PrivName) goes in the key view.
 */
package com.evdavel.dealer.account.passcodes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.KeyValue;

import java.util.ArrayList;

public final class PasscodeAdapter extends ArrayAdapter {

	private PasscodeListActivity activity;
	/**
	 * This is the same list object the activity fills, so it must hold only KeyValue items or the
	 * cast in getView fails.
	 */
	private final ArrayList items;
	private int layoutId;

	public PasscodeAdapter(PasscodeListActivity act, Activity context,
			int resource, ArrayList paramItems) {
		super(context, R.layout.list_item_passcode, paramItems);
		this.activity = act;
		this.items = paramItems;
		// Fixed to list_item_passcode, which is also the resource the activity passes.
		this.layoutId = R.layout.list_item_passcode;

	}

	@Override
	public final View getView(int pos, View row, ViewGroup parent) {

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Inflated only when no recycled row is given; recycled rows are rebound below, so
			// both text views are set on every call.
			row = inflater.inflate(this.layoutId, null);
		}

		KeyValue item = (KeyValue) this.items.get(pos);

		TextView titleView = (TextView) row.findViewById(R.id.title);
		titleView.setText(item.key);
		
		TextView keyView = (TextView) row.findViewById(R.id.key);
		keyView.setText(item.value);

		return row;
	}
}
