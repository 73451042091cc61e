/*
 * Forwards a checkbox's state straight to the preview's flag on every check or uncheck, whether it
 * comes from the user or from code.
 */
package com.evdavel.dealer;

import android.widget.CompoundButton;


final class PropertiesFlagCheckListener implements CompoundButton.OnCheckedChangeListener {

	private PropertiesActivity activity;

	PropertiesFlagCheckListener(PropertiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.i().b(isChecked);
	}

}
