/*
 * Starts the final status poll; if starting the task throws, the screen shows status 3, since no
 * later poll follows.
 */
package com.evdavel.dealer;

import android.util.Log;

final class RefreshStep3Runnable implements Runnable {
	private AccountTestResultActivity activity;
	
	RefreshStep3Runnable(AccountTestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			new RefreshStep3Task(activity).execute();
		} catch(Exception ex) {
			Log.e("dataRefreshStep3 Error", ex.toString());
			activity.showStatus(3, activity.accountNumber);
		}
	}
}
