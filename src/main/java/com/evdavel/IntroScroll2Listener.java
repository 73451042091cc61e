/*
 * Smoothly scrolls the introduction to scrollOffset2, which IntroductionActivity sets to twice the
 * display width, where the third page begins.
 */
package com.evdavel;

import android.view.View;

final class IntroScroll2Listener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroScroll2Listener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.scrollView.smoothScrollTo(activity.scrollOffset2, 0);
	}

}
