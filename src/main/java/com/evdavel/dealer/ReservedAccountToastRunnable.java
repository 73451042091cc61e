/*
 * Shows a long, centred toast with the given message; showToast posts it through runOnUiThread so
 * callers on other threads can use it.
 */
package com.evdavel.dealer;

import android.view.Gravity;
import android.widget.Toast;


final class ReservedAccountToastRunnable implements Runnable {

	private final String message;
	
	private ReservedAccountDataActivity activity;

	ReservedAccountToastRunnable(ReservedAccountDataActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
