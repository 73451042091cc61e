package com.evdavel.dealer;

/**
 * Shows the alarm manuals' request-timeout dialog; any exception is swallowed so the posting thread never sees it.
 */
final class TimeoutDialogRunnable implements Runnable {
	private AlarmManualActivity activity;
	
	TimeoutDialogRunnable(AlarmManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.showTimeoutDialog();
		} catch(Exception ex) {
		}
	}

}
