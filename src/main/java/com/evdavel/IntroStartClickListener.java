/*
 * Handles the Done button for an introduction not opened from settings: it launches UIActivity and
 * finishes the introduction, so Back from UIActivity does not reopen it.
 */
package com.evdavel;

import android.content.Intent;
import android.view.View;

import com.evdavel.dealer.UIActivity;

final class IntroStartClickListener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroStartClickListener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, UIActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
