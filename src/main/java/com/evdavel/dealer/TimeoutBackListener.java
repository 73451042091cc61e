package com.evdavel.dealer;

import android.content.DialogInterface;

/**
 * "Yes" of the request-timeout dialog: leaves the alarm manuals for the menu.
 */
final class TimeoutBackListener implements DialogInterface.OnClickListener {
	private AlarmManualActivity activity;

	TimeoutBackListener(AlarmManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.returnToMenu();
	}
}
