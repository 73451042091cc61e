/*
 * Smoothly scrolls the introduction to scrollOffset6, which IntroductionActivity sets to six
 * display widths, where the seventh page begins.
 */
package com.evdavel;

import android.view.View;

final class IntroScroll6Listener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroScroll6Listener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.scrollView.smoothScrollTo(activity.scrollOffset6, 0);
	}

}
