/*
 * Shows a reserved account as two lists of label/value rows, one for general fields and one for
 * phone fields. onCreate binds each list to an adapter over its own row list, takes the account
 * from AppState.selectedReservedAccount and starts a ProgrammingInfoTask with this activity.
 * populateLists turns the account and the KeyValue objects in items into rows and refreshes
 * both lists. The static helpers take the activity as a parameter so other classes can call them,
 * and the submit button hands the account number on to the filtered list screen.
 */
package com.evdavel.dealer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.model.PhoneItem;
import com.evdavel.model.KeyValue;
import com.evdavel.model.NamedValue;
import com.evdavel.state.AppState;

import java.util.ArrayList;



public class ReservedAccountDataActivity extends SherlockActivity {

	Context context;
	
	ListView accountListView;
	
	ReservedAccountInfoAdapter accountAdapter;
	
	/**
	 * Kept final because the account adapter holds this same list; rows are added to it in place
	 * and the adapter is then notified.
	 */
	final ArrayList accountRows = new ArrayList();
	
	ListView phoneListView;
	
	ReservedPhoneAdapter phoneAdapter;
	
    final ArrayList phoneRows = new ArrayList();
    
    /**
     * Holds KeyValue objects; populateLists casts each element, so anything else here throws
     * ClassCastException.
     */
    ArrayList items = new ArrayList();
    
	ProgressDialog progressDialog;
	
	private Button submitButton;
	
	PhoneItem account;
	
	static void showAlert(ReservedAccountDataActivity activity, String title) {
		new AlertDialog.Builder(activity.context).setTitle(title).setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("OK", null).show();
	}
	
	static void showToast(ReservedAccountDataActivity activity, String message) {
		try {
			// Posts the toast to the UI thread, so this can be called from a worker thread; any
			// exception from posting is dropped.
			activity.runOnUiThread(new ReservedAccountToastRunnable(activity, message));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rows are appended without clearing either list, so each call adds to whatever is already
	 * shown.
	 */
	static void populateLists(ReservedAccountDataActivity activity) {
		if (activity.account != null) {
			NamedValue accountRow = new NamedValue();
			accountRow.label = "Account";
			accountRow.value = activity.account.accountNumber;
			activity.accountRows.add(accountRow);
			NamedValue dateRow = new NamedValue();
			dateRow.label = "Date";
			dateRow.value = activity.account.date;
			activity.accountRows.add(dateRow);
		}
		
		// With no fields, only the Account and Date rows, if any, are listed.
		if (activity.items.toArray().length > 0) {
			for (int i = 0; i < activity.items.toArray().length; i++) {
				KeyValue field = (KeyValue) activity.items.get(i);
				NamedValue row = new NamedValue();
				row.label = field.key;
				row.value = field.value;
				// phone entries get their own list
				if (field.key.contains("Phone")) {
					activity.phoneRows.add(row);
				} else {
					activity.accountRows.add(row);
				}
			}
		}
		
		// Both adapters are notified only after every row is added, so each list redraws once.
		activity.accountAdapter.notifyDataSetChanged();
		com.google.android.gms.c.b.a(activity.accountListView);
		activity.phoneAdapter.notifyDataSetChanged();
		com.google.android.gms.c.b.a(activity.phoneListView);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   
	    context = this;
	    
	    setContentView(R.layout.activity_reserved_account);
	    
	  	setTitle("Reserved Account");
	  	
	  	getSupportActionBar().setIcon(R.drawable.e24_white_icon);
	  	
	  	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  	
	    progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Example Monitoring");
		
		accountListView = (ListView) findViewById(R.id.reserved_account_data_account_list);
		accountAdapter = new ReservedAccountInfoAdapter(this, this, R.layout.activity_reserved_account_info, accountRows);
		accountListView.setAdapter(accountAdapter);
		
		phoneListView = (ListView) findViewById(R.id.reserved_account_data_phone_list);
		phoneAdapter = new ReservedPhoneAdapter(this, this, R.layout.activity_reserved_account_info, phoneRows);
		phoneListView.setAdapter(phoneAdapter);
		submitButton = (Button) findViewById(R.id.reserved_account_data_button);
		submitButton.setOnClickListener(new ReservedAccountSubmitListener(this));
		
		// May be null; populateLists then skips the Account and Date rows.
		account = AppState.selectedReservedAccount;
		
		ProgrammingInfoTask getData = new ProgrammingInfoTask(this);
		getData.execute();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
    	return super.onOptionsItemSelected(item);
    }
        
	@Override
	public void onBackPressed() {
		AppState.returnToMenu = false;
		startActivity(new Intent(this, UIActivity.class));
		finish();
	}
	
}
