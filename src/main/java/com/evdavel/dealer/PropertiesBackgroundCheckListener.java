/*
 * Toggles a background image behind the preview from a checkbox; unchecking clears the image.
 */
package com.evdavel.dealer;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;


final class PropertiesBackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {

	private PropertiesActivity activity;

	PropertiesBackgroundCheckListener(PropertiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			// The image follows the preview's mode: mode 0 gets the crop background, and any other
			// mode gets the ratio background.
			activity.i().f(activity.i().c() == 0 ? R.drawable.mask_crop_bg : R.drawable.mask_ratio_bg);
		} else {
			activity.i().a((Drawable) null);
		}
		
	}

}
