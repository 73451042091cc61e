/*
 * Smoothly scrolls the introduction to scrollOffset5, which IntroductionActivity sets to five
 * display widths, where the sixth page begins.
 */
package com.evdavel;

import android.view.View;

final class IntroScroll5Listener implements View.OnClickListener {
	
	private IntroductionActivity activity;
	
	IntroScroll5Listener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.scrollView.smoothScrollTo(activity.scrollOffset5, 0);
	}

}
