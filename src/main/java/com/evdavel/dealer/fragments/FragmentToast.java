/*
 * Runnable that shows its message as a long toast centred on screen, using the MapFragment's
 * current activity as the context.
 */
package com.evdavel.dealer.fragments;

import android.view.Gravity;
import android.widget.Toast;

final class FragmentToast implements Runnable {

	private final String message;
	private MapFragment fragment;

	FragmentToast(MapFragment fragment, String msg) {
		this.fragment = fragment;
		message = msg;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
