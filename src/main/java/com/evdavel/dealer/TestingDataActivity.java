/*
 * Lists the test conditions of the selected account and routes the user to the next testing step.
 * onCreate reads AppState.selectedAccount, copies its name, label and location into the header,
 * fills the condition list, builds a comma-joined id string and records the account number in
 * AppState. Button and item listeners call the static helpers, which show choice dialogs or start
 * another screen. Every navigation helper finishes this activity, so it is rebuilt from AppState
 * when reopened.
 */
package com.evdavel.dealer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;
import com.evdavel.config.TestScope;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.dealer.account.condition.ConditionSelectListActivity;
import com.evdavel.dealer.account.conditioncategories.ConditionCategoryListActivity;
import com.evdavel.model.ConditionRecord;
import com.evdavel.model.TestCondition;
import com.evdavel.state.AppState;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class TestingDataActivity extends SherlockActivity {

	Context context;
	
	private TextView accountNameView;
	private TextView accountIdView;
	private TextView accountDetailsView;
	
	private android.widget.ListView conditionListView;
	
	private TestingDataAdapter conditionAdapter;
	
	private ArrayList conditionRows = new ArrayList();
	
	ProgressDialog progressDialog;
	
	private Button viewAccountButton;
	private Button placeOnTestButton;
	private Button removeAllButton;
	
	/**
	 * Comma-joined ids of the listed conditions, each followed by a comma: ids 5 and 9 give
	 * "5,9,". It stays empty when the account has no entries.
	 */
	String conditionIds = "";
	
	/**
	 * Used as the context for the custom dialog title view.
	 */
	final Context self = this;
	
	static void showAlert(TestingDataActivity activity, String title) {
		new AlertDialog.Builder(activity.context).setTitle(title).setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("OK", null).show();
	}
	
	/**
	 * Offers two test types under a custom title that explains them; TestingChoiceDialogListener
	 * receives the chosen index, 0 for Full Test and 1 for TWV/PERS Test.
	 */
	static void showTestTypeDialog(TestingDataActivity activity) {
		CharSequence[] options = {"Full Test", "TWV/PERS Test"};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		TextView titleView = new TextView(activity.self);
		titleView.setText("Full Test: All signals will be Logged Only!\n\nTWV/PERS Test: Two Way Voice signals will go to an operator, but authorities will not be dispatched.");
		builder.setCustomTitle(titleView);
		builder.setItems(options, new TestingChoiceDialogListener(activity));
		builder.create().show();
	}
	
	/**
	 * Relies on AppState.accountNumber, which onCreate sets from the selected account's label
	 * before any button can be pressed.
	 */
	static void showTestByDialog(TestingDataActivity activity) {
		// accounts containing "*" can only be tested by specific conditions
		if (AppState.accountNumber.contains("*")) {
			CharSequence[] options = {"Specific Conditions"};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Test By");
			builder.setItems(options, new TestingConfirmDialogListener(activity));
			builder.create().show();
		} else {
			// TestingOptionDialogListener gets index 0, 1 or 2 for these three choices.
			CharSequence[] options = {"Entire Account", "Condition Category", "Specific Conditions"};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Test By");
			builder.setItems(options, new TestingOptionDialogListener(activity));
			builder.create().show();
		}
	}
	
	static void openRemoveTest(TestingDataActivity activity) {
		activity.startActivity(new Intent(activity, TestingRemoveActivity.class));
		activity.finish();
	}
	
	static void openAccountData(TestingDataActivity activity) {
		activity.startActivity(new Intent(activity, AccountDataActivity.class));
		activity.finish();
	}
	
	/**
	 * Nothing happens on Cancel; only Yes reaches TestingRemoveDialogListener.
	 */
	static void confirmRemoveAll(TestingDataActivity activity) {
		new AlertDialog.Builder(activity).setTitle("Remove All From Test").setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("Yes", new TestingRemoveDialogListener(activity)).setNegativeButton("Cancel", null).show();
	}
	
	/**
	 * Tags the next screen's source as testing before starting it, as openAccountTest and
	 * openConditionCategories also do.
	 */
	static void openConditionSelect(TestingDataActivity activity) {
		AppState.returnCode = DealerConfig.fromTesting;
		activity.startActivity(new Intent(activity, ConditionSelectListActivity.class));
		activity.finish();
	}
	
	static void openAccountTest(TestingDataActivity activity) {
		AppState.returnCode = DealerConfig.fromTesting;
		// Among these helpers, only this one sets a test scope, marking the whole account.
		AppState.scope = TestScope.account;
		activity.startActivity(new Intent(activity, AccountTestActivity.class));
		activity.finish();
	}
	
	static void openConditionCategories(TestingDataActivity activity) {
		AppState.returnCode = DealerConfig.fromTesting;
		activity.startActivity(new Intent(activity, ConditionCategoryListActivity.class));
		activity.finish();
	}
	
	static void openTestResult(TestingDataActivity activity) {
		activity.startActivity(new Intent(activity, AccountTestResultActivity.class));
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_testing_data);
		
		setTitle("Conditions On Test");
		
		getSupportActionBar().setIcon(R.drawable.e24_white_icon);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Example Monitoring");
		
		// Needed before showAlert is called, since it builds its dialog from this field.
		context = this;
		
		 accountNameView = (TextView) findViewById(R.id.testing_data_account_name);
		 accountIdView = (TextView) findViewById(R.id.testing_data_account_id);
		 accountDetailsView = (TextView) findViewById(R.id.testing_data_account_details);
		
	    conditionListView = (android.widget.ListView) findViewById(R.id.testing_data_condition_list);
	   	conditionAdapter = new TestingDataAdapter(this, this, R.layout.activity_testing_data_row, conditionRows);
	    conditionListView.setAdapter(conditionAdapter);
	    conditionListView.setOnItemClickListener(new TestingItemClickListener(this));
	    
	    ConditionRecord selectedAccount = AppState.selectedAccount;
	    
	    // Without a selected account, the header and list stay empty and conditionIds stays empty.
	    if(selectedAccount != null) {
	    	
	        try {
	        	// Stored so showTestByDialog can check it.
	        	AppState.accountNumber = selectedAccount.label;
	        	
				accountNameView.setText(selectedAccount.name);
				accountIdView.setText(selectedAccount.label);
				accountDetailsView.setText(selectedAccount.city + ", " + selectedAccount.state + ", " + selectedAccount.zip);

				for(int i=0; i < selectedAccount.entries.toArray().length; i++) {
					// Each entry must be a TestCondition; a failed cast, like any other exception
					// here, ends the loop and keeps the rows added so far.
					TestCondition condition = (TestCondition) selectedAccount.entries.get(i);
					conditionRows.add(condition);
					conditionIds += condition.code + ",";
				}
				
				// Uses a singular title when exactly one condition is on test.
				if(selectedAccount.entries.toArray().length == 1) {
					setTitle("Condition On Test");
				}
				
			} catch (Exception e) {
			}
			
	        // Runs even after an exception above, so whatever rows were added are shown.
	        conditionAdapter.notifyDataSetChanged();
	        com.google.android.gms.c.b.a(conditionListView);
	        
	    }
	    
	    viewAccountButton = (Button) findViewById(R.id.testing_data_start);
	    viewAccountButton.setOnClickListener(new ViewAccountClickListener(this));
	    
	    placeOnTestButton = (Button) findViewById(R.id.testing_data_remove);
	    placeOnTestButton.setOnClickListener(new TestingAccountLoadClickListener(this));
	    
	    removeAllButton = (Button) findViewById(R.id.testing_data_refresh);
	    removeAllButton.setOnClickListener(new RemoveAllClickListener(this));
	    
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
		startActivity(new Intent(this, UIActivity.class));
		finish();
	}
	
	/**
	 * Reads a whole file from the app's private storage into a byte array, returning null if the
	 * file is missing or a read fails.
	 */
	public final byte[] readFileBytes(String fileName){
	    int buf_size = 256 * 1024; 
	    byte[] bytes = new byte[buf_size];
	    int bytes_read_in_chunk = 0; 
	    
	    try {
	        FileInputStream fis = openFileInput(fileName);     
	        ByteArrayOutputStream result = new ByteArrayOutputStream();
	        
	        // Each read returns up to 256 KiB, so a 614400-byte file can arrive as 262144, 262144
	        // and 90112 bytes before -1 ends the loop.
	        bytes_read_in_chunk = fis.read(bytes, 0, buf_size); 
	        
		while (bytes_read_in_chunk  != -1) {
			result.write(bytes, 0, bytes_read_in_chunk); 
			bytes_read_in_chunk = fis.read(bytes, 0, buf_size);         
		}
		
		// Replaces the chunk buffer with the exact-length result, so the returned array has the
		// file's size rather than 256 KiB.
		bytes = result.toByteArray();
	        fis.close();
	    } catch (FileNotFoundException e) {
	    	bytes = null;
	    } catch (IOException e){
	    	bytes = null;
	    }
	
	    return bytes;
	}
    
}
