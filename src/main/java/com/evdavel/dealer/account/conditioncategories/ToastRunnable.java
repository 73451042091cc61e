/*
 * Shows a toast with the given message through the activity's context; callers post it with
 * runOnUiThread because a toast must be created on the UI thread.
 */
package com.evdavel.dealer.account.conditioncategories;

import android.view.Gravity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	ToastRunnable(ConditionCategoryListActivity paramConditionCategoryListActivity, String paramString) {
		activity = paramConditionCategoryListActivity;
		message = paramString;
	}

	private ConditionCategoryListActivity activity;
	
	private final String message;

	@Override
	public final void run() {
		Toast localToast = Toast.makeText(activity.context, message, Toast.LENGTH_LONG);
		localToast.setGravity(Gravity.CENTER, 0, 0);
		localToast.show();
	}
}
