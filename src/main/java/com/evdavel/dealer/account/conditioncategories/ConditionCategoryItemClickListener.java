/*
 * Toggles a tapped category in or out of the activity's selectedCategories, mirrors that list into
 * AppState.selectedCategories, logs the new count and refreshes both the row marks and the options
 * menu.
 */
package com.evdavel.dealer.account.conditioncategories;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.NamedValue;

final class ConditionCategoryItemClickListener implements
		AdapterView.OnItemClickListener {
	private ConditionCategoryListActivity activity;

	ConditionCategoryItemClickListener(
			ConditionCategoryListActivity paramConditionCategoryListActivity) {
		activity = paramConditionCategoryListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int paramInt,
			long paramLong) {
		NamedValue val = (NamedValue) parent.getItemAtPosition(paramInt);
		if (activity.selectedCategories.contains(val))
			activity.selectedCategories.remove(val);
		else {
			activity.selectedCategories.add(val);
		}
		// AppState.selectedCategories is given the activity's own list object, so later toggles change
		// it too; NextMenuItemClickListener reads it.
		AppState.selectedCategories = activity.selectedCategories;
		Log.e("selectConditionCategoriesList",
				"Count: "
						+ String.valueOf(AppState.selectedCategories.toArray().length));
		activity.categoryAdapter.notifyDataSetChanged();
		// Invalidating the menu makes onPrepareOptionsMenu run again, updating the title and Next
		// item for the new count.
		activity.invalidateOptionsMenu();
	}
}
