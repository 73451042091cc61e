/*
 * Shows the preference screen loaded from R.xml.settings; back opens UIActivity and finishes this
 * screen so it does not stay on the back stack.
 */
package com.evdavel.dealer;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;


public class SettingsActivity extends SherlockPreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.settings_title);
		addPreferencesFromResource(R.xml.settings);
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, UIActivity.class));
		finish();
	}
	
}
