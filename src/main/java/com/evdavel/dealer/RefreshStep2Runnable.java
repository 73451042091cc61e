/*
 * Starts the second status poll; if starting the task throws, it falls through to
 * scheduleFollowUpCheck.
 */
package com.evdavel.dealer;

import android.util.Log;

final class RefreshStep2Runnable implements Runnable {
	private AccountTestResultActivity activity;
	
	RefreshStep2Runnable(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			new RefreshStep2Task(activity).execute();
		} catch(Exception ex) {
			Log.e("dataRefreshStep2 Error", ex.toString());
			activity.scheduleFollowUpCheck();
		}
	}
}
