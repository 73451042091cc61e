/*
 * Shows the details of the event held in AppState.selectedEvent and offers two ways onward: the
 * account screen, or a caller ID trace for the event's phone number. Both buttons finish this
 * screen after starting the next one. Leaving by Back or Up returns to UIActivity with the history
 * flag cleared.
 */
package com.evdavel.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.model.EventItem;
import com.evdavel.state.AppState;

public class HistoryDataActivity extends SherlockActivity
{	
	/**
	 * Package-visible so CallerIdTraceButtonListener can pass it on for the trace; it stays null
	 * when no event was selected.
	 */
	String phoneNumber;
	private Button accountButton, callerIdTraceButton;
	private TextView phoneNumberView, nameView, addressView, cityView, stateView, zipView, statusView, dateView, typeView, balanceView, lastCallView;
	
	@Override
	public void onBackPressed()
	{
		// Cleared before leaving, so shared state no longer reports history as open.
		AppState.historyOpen = false;
		startActivity(new Intent(this, UIActivity.class));
        finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historydata_activity);
		
		this.setTitle("History Data");
		getSupportActionBar().setIcon(R.drawable.icon_history);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		phoneNumberView = (TextView)this.findViewById(R.id.phonenumber);
		nameView = (TextView)this.findViewById(R.id.name);
		addressView = (TextView)this.findViewById(R.id.address);
		cityView = (TextView)this.findViewById(R.id.city);
		stateView = (TextView)this.findViewById(R.id.state);
		zipView = (TextView)this.findViewById(R.id.zip);
		statusView = (TextView)this.findViewById(R.id.status);
		dateView = (TextView)this.findViewById(R.id.date);
		typeView = (TextView)this.findViewById(R.id.type);
		balanceView = (TextView)this.findViewById(R.id.balance);
		lastCallView = (TextView)this.findViewById(R.id.lastcall);
		
		// Without a selected event the views keep their layout text, but both buttons are still
		// wired up below.
		if(AppState.selectedEvent!=null){
			EventItem evTmp = AppState.selectedEvent;
			
			phoneNumber = evTmp.phoneNumber;
			
			// The event's account number is stored as the selected account number, from which
			// CallerIdTraceTask builds its cache key, and as the account the "account" button opens.
			AppState.selectedAccountNumber = evTmp.phoneNumber;
			AppState.accountNumber = evTmp.phoneNumber;
			
			phoneNumberView.setText(evTmp.phoneNumber);
			nameView.setText(evTmp.description);
			addressView.setText(evTmp.address);
			cityView.setText(evTmp.city);
			stateView.setText(evTmp.state);
			zipView.setText(evTmp.zip);
			statusView.setText(evTmp.status);
			dateView.setText(evTmp.time);
			typeView.setText(evTmp.type);
			balanceView.setText(evTmp.balance);
			lastCallView.setText(evTmp.lastCall);
		}
		
		accountButton = (Button)findViewById(R.id.account_btn);
        accountButton.setOnClickListener(new AccountButtonListener(this));
    
        callerIdTraceButton = (Button)findViewById(R.id.calleridtrace_btn);
        callerIdTraceButton.setOnClickListener(new CallerIdTraceButtonListener(this));
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		// The Up arrow enabled in onCreate takes the same path as Back, and super is still called
		// afterwards.
		case android.R.id.home:
			this.onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
