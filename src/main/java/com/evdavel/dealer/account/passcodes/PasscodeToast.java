/*
 * Runnable that shows its message as a long toast centred on screen, using the
 * PasscodeListActivity's context field; it is handed to runOnUiThread.
 */
package com.evdavel.dealer.account.passcodes;

import android.view.Gravity;
import android.widget.Toast;

final class PasscodeToast implements Runnable {

	private final String message;
	private PasscodeListActivity activity;

	PasscodeToast(PasscodeListActivity act, String msg) {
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
