/*
 * Shows a message as a short toast at the top of the screen, using the AlarmManualActivity's
 * context, for posting with runOnUiThread.
 */
package com.evdavel.dealer;

import android.view.Gravity;
import android.widget.Toast;

final class TopToastRunnable implements Runnable {
	private AlarmManualActivity activity;
	private final String message;

	TopToastRunnable(final AlarmManualActivity activity, String header) {
		this.activity = activity;
		message = header;
	}

	@Override
	public final void run() {
		final Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}
}
