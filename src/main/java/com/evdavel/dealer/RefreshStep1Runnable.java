/*
 * Starts the first status poll; if creating or starting the task throws, it moves straight on to
 * scheduleLongDelayCheck.
 */
package com.evdavel.dealer;

import android.util.Log;

final class RefreshStep1Runnable implements Runnable {
	private AccountTestResultActivity activity;
	
	RefreshStep1Runnable(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			new RefreshStep1Task(activity).execute();
		} catch(Exception ex) {
			Log.e("dataRefreshStep1 Error", ex.toString());
			activity.scheduleLongDelayCheck();
		}
	}
}
