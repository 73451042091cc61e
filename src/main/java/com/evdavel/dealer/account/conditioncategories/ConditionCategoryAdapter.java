/*
 * Renders each category row: the category name in the code label, its count followed by "
 * Conditions" in the description, and a checked or unchecked mark depending on whether the
 * activity's selectedCategories contains the item. Rows are recycled, so every label and the icon
 * are set again on each call.
 */
package com.evdavel.dealer.account.conditioncategories;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.NamedValue;

import java.util.ArrayList;

public final class ConditionCategoryAdapter extends ArrayAdapter {

	
	// Private variables
	
	private ConditionCategoryListActivity activity;
	
	private final ArrayList categories;
	
	private int layoutId;
	  
	  
	public ConditionCategoryAdapter(ConditionCategoryListActivity activity, Activity context, int textViewResourceId, ArrayList categories) {
	  
		// The row layout is fixed to condition_category_item whatever textViewResourceId is
		// passed.
		super(context, R.layout.condition_category_item, categories);
	    	this.activity = activity;
	    	this.categories = categories;
	    	this.layoutId = R.layout.condition_category_item;
	}
	
	
	// getView
	
	@Override
	public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
		
		View view = paramView;
		
		if (paramView == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutId, null);
		}
		
		
		// The list is the activity's categories, filled by the load task, and position indexes it
		// directly.
		NamedValue namedValue = (NamedValue) this.categories.get(position);

		
		TextView label = (TextView) view.findViewById(R.id.ConditionItemCode);
		label.setText(namedValue.unit);
		
		
		// Description
		label = (TextView) view.findViewById(R.id.ConditionItemDescription);
		// Example: a category loaded with count "12" shows "12 Conditions"; value holds the count
		// and unit holds the name.
		label.setText(namedValue.value + " Conditions");
		

		// Status Icon
		
		ImageView statusIcon = (ImageView) view.findViewById(R.id.CategoryStatusIcon);
		
		
		statusIcon.setVisibility(View.GONE);
		
		

		// Select mark
		
		if (this.activity.selectedCategories.contains(namedValue))
		{
			// The icon is always made visible; selection only chooses between the on and off
			// drawables.
			statusIcon.setImageResource(R.drawable.ic_check_on);
			statusIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			statusIcon.setImageResource(R.drawable.ic_check_off);
			statusIcon.setVisibility(View.VISIBLE);
		}
		
	
		// Return
		
		return view;
		
		
	}

}
