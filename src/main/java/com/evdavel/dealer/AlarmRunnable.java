package com.evdavel.dealer;

/**
 * Stops the alarm on the activity; any exception is swallowed so the posting thread never sees it.
 */
final class AlarmRunnable implements Runnable {
	private AlarmManualActivity activity;
	
	AlarmRunnable(AlarmManualActivity activity) {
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
