/*
 * Shows one condition of the selected account so the user can take it off test. onCreate copies
 * fields of AppState.selectedAccount and AppState.selectedCondition into labelled text views and
 * wires the remove button. confirmRemove asks for confirmation before RemoveConfirmDialogListener
 * runs, and openTestResult moves on to the result screen. Back returns to the condition list
 * rather than the main menu.
 */
package com.evdavel.dealer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.model.ConditionRecord;
import com.evdavel.model.TestCondition;
import com.evdavel.state.AppState;


public class TestingRemoveActivity extends SherlockActivity {

	
	private TextView accountIdView;
	
	private TextView accountNameView;
	
	private TextView conditionCodeView;
	
	private TextView conditionNameView;
	
	private TextView conditionDescriptionView;
	
	private TextView conditionStatusView;
	
	private TextView conditionNoteView;
	
	private TextView conditionDateView;
	
	private Button removeButton;
	
	/**
	 * Cancel only closes the dialog; Yes hands this activity to RemoveConfirmDialogListener.
	 */
	static void confirmRemove(TestingRemoveActivity activity) {
		new AlertDialog.Builder(activity).setTitle("Remove From Test").setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("Yes", new RemoveConfirmDialogListener(activity)).setNegativeButton("Cancel", null).show();
	}
	
	/**
	 * Finishes this screen after starting the result screen, so it leaves the back stack.
	 */
	static void openTestResult(TestingRemoveActivity activity) {
		activity.startActivity(new Intent(activity, AccountTestResultActivity.class));
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_testing_remove);
		
		setTitle("Remove Test");
		
		getSupportActionBar().setIcon(R.drawable.e24_white_icon);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		accountIdView = (TextView) findViewById(R.id.testing_remove_account_id);
		accountNameView = (TextView) findViewById(R.id.testing_remove_account_name);
		conditionCodeView = (TextView) findViewById(R.id.testing_remove_condition_code_value);
		conditionNameView = (TextView) findViewById(R.id.testing_remove_condition_name_value);
		conditionDescriptionView = (TextView) findViewById(R.id.testing_remove_condition_description_value);
		conditionStatusView = (TextView) findViewById(R.id.testing_remove_condition_status_value);
		conditionNoteView = (TextView) findViewById(R.id.testing_remove_condition_note_value);
		conditionDateView = (TextView) findViewById(R.id.testing_remove_condition_date_value);
		
	    // Both must be set in AppState before this screen starts, because they are dereferenced
	    // without a null check.
	    ConditionRecord selectedAccount = AppState.selectedAccount;
	    TestCondition selectedCondition = AppState.selectedCondition;
	    
	    // Re-recorded here so AppState.accountNumber matches the account shown, as
	    // TestingDataActivity also does.
	    AppState.accountNumber = selectedAccount.label;
	    	
	    accountIdView.setText(selectedAccount.label);
	    accountNameView.setText(selectedAccount.name);
	    conditionCodeView.setText(selectedCondition.code);
	    conditionNameView.setText(selectedCondition.name);
	    conditionDescriptionView.setText(selectedCondition.description);
	    conditionStatusView.setText(selectedCondition.filler);
	    conditionNoteView.setText(selectedCondition.timeZone);
	    // The date row shows the test window, start and end in the account's zone.
	    conditionDateView.setText(selectedCondition.startDate + " - " + selectedCondition.endDate);
		
	    removeButton = (Button) findViewById(R.id.testing_remove_data_remove);
	    removeButton.setOnClickListener(new TestingRemoveClickListener(this));
		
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
		// Goes back to TestingDataActivity, which rebuilds its list from AppState.
		startActivity(new Intent(this, TestingDataActivity.class));
		finish();
	}
	
}
