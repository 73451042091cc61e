/*
 * Smoothly scrolls the introduction to scrollOffset1, which IntroductionActivity sets to one
 * display width, where the second page begins.
 */
package com.evdavel;

import android.view.View;

final class IntroScroll1Listener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroScroll1Listener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.scrollView.smoothScrollTo(activity.scrollOffset1, 0);
	}

}
