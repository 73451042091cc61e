package com.evdavel.dealer.fragments;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Displays a Toast.
 */
final class ToastRunnable implements Runnable {
	private final String message;
	private DashboardFragment parentFragment;
	ToastRunnable(DashboardFragment fragment, String message) {
		parentFragment = fragment;
		this.message = message;
	}
	
	/**
	 * Run the thread and display the Toast.
	 * @see java.lang.Runnable.run
	 */
	@Override
	public final void run() {
		// Uses the fragment's context field, which is null until
		// DashboardFragment.onActivityCreated has set it.
		Toast toast = Toast.makeText(parentFragment.context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
}
