/*
 * Smoothly scrolls the introduction to scrollOffset4, which IntroductionActivity sets to four
 * display widths, where the fifth page begins.
 */
package com.evdavel;

import android.view.View;

final class IntroScroll4Listener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroScroll4Listener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.scrollView.smoothScrollTo(activity.scrollOffset4, 0);
	}

}
