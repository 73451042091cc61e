/*
 * Handles the deactivation notice's click: it opens MainActivity, then finishes the notice
 * activity so Back does not return to it.
 */
package com.evdavel;

import android.content.Intent;
import android.view.View;

import com.evdavel.dealer.MainActivity;

final class DeactivatedNoticeClickListener implements View.OnClickListener {
	
	private DeactivatedNoticeActivity activity;
	
	DeactivatedNoticeClickListener(DeactivatedNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
