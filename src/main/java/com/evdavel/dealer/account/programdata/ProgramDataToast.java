/*
 * Runnable that shows its message as a long toast centred on screen, using the
 * AccountProgramDataActivity's context field; it is handed to runOnUiThread.
 */
package com.evdavel.dealer.account.programdata;

import android.view.Gravity;
import android.widget.Toast;

final class ProgramDataToast implements Runnable {

	private final String message;
	private AccountProgramDataActivity activity;

	ProgramDataToast(AccountProgramDataActivity act, String msg) {
		activity = act;
		message = msg;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
