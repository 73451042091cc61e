package com.evdavel.dealer.fragments;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a short toast with the given message, centered on screen and built with the list
 * fragment's context. AccountListFragment posts it through runOnUiThread when parsing fails.
 */
final class ErrorToastRunnable implements Runnable {

	private AccountListFragment fragment;
	private final String message;

	ErrorToastRunnable(final AccountListFragment parentFragment,
			final String errMsg) {
		fragment = parentFragment;
		message = errMsg;
	}

	@Override
	public final void run() {
		final Toast toast = Toast.makeText(fragment.context, message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
