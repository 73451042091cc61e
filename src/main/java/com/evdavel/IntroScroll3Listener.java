/*
 * Smoothly scrolls the introduction to scrollOffset3, which IntroductionActivity sets to three
 * display widths, where the fourth page begins.
 */
package com.evdavel;

import android.view.View;

final class IntroScroll3Listener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroScroll3Listener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.scrollView.smoothScrollTo(activity.scrollOffset3, 0);
	}

}
