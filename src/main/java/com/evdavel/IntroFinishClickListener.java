/*
 * Finishes the introduction activity and returns to the screen beneath it; IntroductionActivity
 * uses this when opened from settings.
 */
package com.evdavel;

import android.view.View;

final class IntroFinishClickListener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroFinishClickListener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
