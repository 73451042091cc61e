/*
 * Renders each condition row for the selection list. getView reuses or inflates the row layout,
 * copies the condition's text fields into its labels, colours the permission label by code block,
 * and shows a checked or unchecked mark depending on whether the activity's selectedConditions
 * holds the item. The list is shared with the activity, so rows reflect whatever the load task
 * appended once notifyDataSetChanged runs.
 */
package com.evdavel.dealer.account.condition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.TestCondition;

import java.util.ArrayList;

public final class ConditionSelectListAdapter extends ArrayAdapter {

	// Private variables
	
	private ConditionSelectListActivity activity;
	
	/**
	 * Same list object the activity owns and the load task fills; getView reads it by position, so
	 * it must stay the list given to the superclass.
	 */
	private final ArrayList conditions;
	private int layoutId;

	// Constructor
	public ConditionSelectListAdapter(ConditionSelectListActivity activity, Activity context, int textViewResourceId, ArrayList conditions) {
    	// The layout passed here and kept in layoutId is always condition_list_item; the
    	// textViewResourceId argument is not used.
    	super(context, R.layout.condition_list_item, conditions);
    	this.activity = activity;
    	this.conditions = conditions;
    	this.layoutId = R.layout.condition_list_item;
    	
	}
	
	
	// getView
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		
		// A recycled row still carries the text, colours and icon of an earlier item, so every
		// field below is set again on each call, not only on inflation.
		View view = convertView;
		if (view == null) 
		{
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(this.layoutId, null);
		}

		
		// Get item
		TestCondition item = (TestCondition) this.conditions.get(position);
		

		// Title (condition code)
		
		TextView tv0 = (TextView) view.findViewById(R.id.ConditionLabel);
		
		String stringValue = item.description;
		
		tv0.setText(stringValue);
		
		

		// Help Text (expiry)
		
		TextView label1 = (TextView) view.findViewById(R.id.ConditionDescription);
		
		label1.setText("");

		// An empty expiry hides the description line, and the text was cleared just above so a
		// recycled row never shows a stale expiry; expiry must not be null here.
		if (item.expiry.equalsIgnoreCase(""))
		{
			label1.setVisibility(View.GONE);
		}
		else
		{
			label1.setText(item.expiry);
			label1.setVisibility(View.VISIBLE);	
		}
		
		
		// Item Code
		
		TextView tv1 = (TextView) view.findViewById(R.id.ConditionStatusId);
		
		stringValue = item.internalCode;
		
		tv1.setText(stringValue);
		
		
		// Condition Code
		
		TextView tv2 = (TextView) view.findViewById(R.id.ConditionBlockValue);
		

		tv2.setText(item.description);
		
		
		// Condition Code Block
		
		TextView tv3 = (TextView) view.findViewById(R.id.ConditionPermission);
		tv3.setText(item.callBackDescription);

		// 4 grey, "auth" yellow, others blue
		if (item.callBackOption.equalsIgnoreCase("4"))
		{
			// Code block "4" is checked first, so a block of "4" whose description contains "auth"
			// is still grey; the "auth" test is case-sensitive, unlike the equalsIgnoreCase on
			// codeBlock.
			tv3.setBackgroundColor(Color.parseColor("#999999"));
		}
		else if (item.callBackDescription.contains("auth"))
		{
			tv3.setBackgroundColor(Color.parseColor("#F0AD4E"));
		}
		else
		{
			tv3.setBackgroundColor(Color.parseColor("#5BC0DE"));
		}
		
		
		// white text	
		tv3.setTextColor(Color.WHITE);
		
		
		// Condition Alarm Type
		
		TextView tv4 = (TextView) view.findViewById(R.id.AlarmType);
		
		stringValue = item.sensorName;
		
		tv4.setText(stringValue);
		
		
		// Status Icon
		
		ImageView statusIcon = (ImageView) view.findViewById(R.id.StatusIcon);
		
		
		statusIcon.setVisibility(View.GONE);
		
		

		// Select mark
		
		if (this.activity.selectedConditions.contains(item))
		{
			// Both branches make the icon visible, so the mark always shows and only the drawable
			// follows selection; contains uses TestCondition equality against the activity's
			// selectedConditions.
			statusIcon.setImageResource(R.drawable.ic_check_on);
			statusIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			statusIcon.setImageResource(R.drawable.ic_check_off);
			statusIcon.setVisibility(View.VISIBLE);
		}
		
		
		
		return view;
		
	}
	

}
