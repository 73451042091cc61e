/*
 * When run, selects position 1, which is the second entry, in the activity's duration spinner.
 */
package com.evdavel.dealer;

final class SelectDefaultDurationRunnable implements Runnable {
	private AccountTestActivity activity;

	SelectDefaultDurationRunnable(AccountTestActivity accountTest) {
		activity = accountTest;
	}

	@Override
	public void run() {
		activity.durationSpinner.setSelection(1);
	}
}
