/*
 * Shows a full-screen maintenance notice with the action bar hidden; its continue button is bound
 * to MaintenanceClickListener, which resets the server status and reopens MainActivity.
 */
package com.evdavel;

import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

public class MaintenanceActivity extends SherlockActivity {
	
	private Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.maintenance);
    	ActionBar actionBar = getSupportActionBar();
    	actionBar.hide();
    	
    	continueButton = (Button) findViewById(R.id.maintenance_continue_button);
		continueButton.setOnClickListener(new MaintenanceClickListener(this));
    }

}
