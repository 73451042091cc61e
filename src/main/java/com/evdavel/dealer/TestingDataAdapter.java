/*
 * Builds one testing_conditions_view_item row for each TestCondition in the shared list. Each row
 * shows the condition's name, description, code with name, and start and end dates. A remove
 * marker is shown or hidden according to the filler field.
 */
package com.evdavel.dealer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.model.TestCondition;

import java.util.ArrayList;

public final class TestingDataAdapter extends ArrayAdapter {
	private final ArrayList items;
	private int layoutId;
	private TestingDataActivity activity;

	public TestingDataAdapter(TestingDataActivity mainActivity, Activity context, int textViewResourceId, ArrayList objects) {
		super(context, R.layout.testing_conditions_view_item, objects);
		activity = mainActivity;
		items = objects;
		layoutId = R.layout.testing_conditions_view_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout params on the root of the row layout are not
			// applied.
			rowView = layoutInflater.inflate(layoutId, null);
		} else {
			rowView = convertView;
		}
		
		// The list is shared with ArrayAdapter, so this cast throws if an item that is not a
		// TestCondition is ever added.
		TestCondition dataItem = (TestCondition) items.get(position);
		
		TextView textValue = (TextView)rowView.findViewById(R.id.lblTestDetail);
		textValue.setText(dataItem.name);
		
		textValue = (TextView)rowView.findViewById(R.id.lblTestConditionRemove);
		// The marker shows only when filler is "T" in any case. Null or any other value hides it.
		if ((dataItem.filler != null) && (dataItem.filler.equalsIgnoreCase("T"))) {
			textValue.setVisibility(View.VISIBLE);
		} else {
			// Hiding it explicitly matters because a recycled row may still have the marker
			// visible from a previous condition.
			textValue.setVisibility(View.GONE);
		}
		textValue = (TextView)rowView.findViewById(R.id.lblTestCondition);
		textValue.setText(dataItem.description);
		
		textValue = (TextView)rowView.findViewById(R.id.lblTestConditionCode);
		// With a null code or name this prints "null", for example "null - Fire".
		textValue.setText(dataItem.code + " - " + dataItem.name);
		
		textValue = (TextView)rowView.findViewById(R.id.txtTestCondition);
		// Null dates print as the text "null", for example "null - null".
		textValue.setText(dataItem.startDate + " - " + dataItem.endDate);

		return rowView;
	}
}
