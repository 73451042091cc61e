/*
 * Shows a message as a long toast centred on screen, using the AlarmManualActivity's context, and
 * is meant to be passed to runOnUiThread.
 */
package com.evdavel.dealer;

import android.view.Gravity;
import android.widget.Toast;

final class CenterToastRunnable implements Runnable {
	private AlarmManualActivity activity;
	private final String message;

	CenterToastRunnable(final AlarmManualActivity activity, String header) {
		this.activity = activity;
		message = header;
	}

	@Override
	public final void run() {
		final Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
