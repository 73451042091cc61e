/*
 * Shows the deactivation notice with the action bar hidden and wipes the session as soon as the
 * screen is created. It deletes four cache buffers, resets AppState.serverStatus and the PIN lock
 * flag, then blanks and saves each login value held by the User application object. Its continue
 * button is handed to DeactivatedNoticeClickListener, which opens MainActivity.
 */
package com.evdavel;

import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.state.AppState;
import com.evdavel.config.BufferNames;
import com.evdavel.dealer.User;

public class DeactivatedNoticeActivity extends SherlockActivity {
	
	private Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.deactivated_notice);
    	ActionBar actionBar = getSupportActionBar();
    	actionBar.hide();
    	// An exception from any delete skips the deletes after it, but it is swallowed, so the
    	// login values below are still cleared.
    	try {
        	FileCacheHolder.deleteCacheFile(this, BufferNames.accountsBufferName);
        	FileCacheHolder.deleteCacheFile(this, BufferNames.dashboardBufferName);
        	FileCacheHolder.deleteCacheFile(this, BufferNames.reservedAccountsBufferName);
        	FileCacheHolder.deleteCacheFile(this, BufferNames.historyBufferName);
    	}
    	catch(Exception e){}
    	
    	// This zero matches the value MaintenanceClickListener sets before it returns to
    	// MainActivity.
    	AppState.serverStatus = 0;
    	
    	// Clear and persist every stored login value
    	((User) getApplication()).setPinNumber("");
    	((User) getApplication()).savePinNumber();
    	((User) getApplication()).setPinStatus("off");
    	((User) getApplication()).savePinStatus();
    	// The in-memory lock flag is reset too, so it agrees with the saved PIN status of "off".
    	AppState.pinLockStatus = "off";
    	((User) getApplication()).setDealerNumber("");
    	((User) getApplication()).saveDealerNumber();
    	((User) getApplication()).setAccessToken("");
    	((User) getApplication()).saveAccessToken();
    	((User) getApplication()).setAccessTokenSecret("");
    	((User) getApplication()).saveAccessTokenSecret();
    	((User) getApplication()).setUserLevel("");
    	((User) getApplication()).saveUserLevel();
    	((User) getApplication()).setUserLevelDisplay("");
    	((User) getApplication()).saveUserLevelDisplay();
    	((User) getApplication()).setDateExpires("");
    	((User) getApplication()).saveDateExpires();
    	((User) getApplication()).setDateLogin("");
    	((User) getApplication()).saveDateLogin();
    	
    	// The listener is attached only after the wipe, so continuing starts from the cleared
    	// state.
    	continueButton = (Button) findViewById(R.id.deactivated_notice_continue_button);
		continueButton.setOnClickListener(new DeactivatedNoticeClickListener(this));
    }

}
