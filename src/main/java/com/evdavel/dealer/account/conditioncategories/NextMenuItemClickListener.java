/*
 * Handles the Next action: with no categories chosen it shows an alert and stays, otherwise it
 * sets AppState.scope to the category scope and replaces this screen with AccountTestActivity.
 */
package com.evdavel.dealer.account.conditioncategories;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.dealer.AccountTestActivity;

final class NextMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	private ConditionCategoryListActivity activity;

	NextMenuItemClickListener(ConditionCategoryListActivity paramConditionCategoryListActivity) {
		activity = paramConditionCategoryListActivity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem paramMenuItem) {
		// A null and an empty AppState.selectedCategories give the same alert; the selection is read
		// from AppState, not from the activity's own list.
		if (AppState.selectedCategories == null) {
			activity.showAlert("Please choose categories");
		} else if (AppState.selectedCategories.toArray().length == 0) {
			activity.showAlert("Please choose categories");
		} else {
			AppState.scope = ConditionScopes.categoryScope;
			Intent localIntent = new Intent(activity, AccountTestActivity.class);
			activity.startActivity(localIntent);
			activity.finish();
		}
		return false;
	}
}
