/*
 * Lets the user pick one or more condition categories for the current account before moving on.
 * onCreate builds the spinner dialog and list, wires ConditionCategoryAdapter and
 * ConditionCategoryItemClickListener to the shared categories and selectedCategories lists, then
 * starts ConditionCategoriesLoadTask to fill them. Each selection change invalidates the options
 * menu, so onPrepareOptionsMenu rebuilds the title and the Next action from the current count.
 * Leaving clears AppState.selectedCategories and routes back by AppState.returnCode.
 */
package com.evdavel.dealer.account.conditioncategories;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.AccountTestActivity;
import com.evdavel.dealer.R;
import com.evdavel.dealer.TestingDataActivity;
import com.evdavel.dealer.account.AccountDataActivity;

import java.util.ArrayList;

public class ConditionCategoryListActivity extends SherlockActivity {

	
	// Variables	
	ArrayList selectedCategories;
	
	
	// UI	
	private ListView listView;	
	/**
	 * Shared with the load task, which shows it in onPreExecute and dismisses it in onPostExecute,
	 * so it must be created before the task is executed.
	 */
	ProgressDialog progressDialog;

	// Global	
	final ArrayList categories = new ArrayList();

	// Adapter	
	ConditionCategoryAdapter categoryAdapter;
	
	// Context
	Context context = this;
	
	
	// Functions	
	public final void showAlert(String paramString) {
		new AlertDialog.Builder(context).setTitle(paramString)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("OK", null)
				.show();
	}
	


	@Override
	public void onBackPressed() {
		
		// Clearing the global selection means NextMenuItemClickListener and other readers of
		// AppState.selectedCategories see nothing chosen after backing out.
		AppState.selectedCategories = null;
			
		
		// Entered with the fromTesting source flag, the flag is reset to 0 and control returns to
		// TestingDataActivity; every other source returns to AccountDataActivity. Both paths start
		// a new activity and finish this one rather than popping the back stack.
		if ( AppState.returnCode == DealerConfig.fromTesting)
		{
			AppState.returnCode = 0;
			
			Intent intent = new Intent(this, TestingDataActivity.class);
			startActivity(intent);
			finish();	
		}
		else
		{
			Intent intent = new Intent(this, AccountDataActivity.class);
			startActivity(intent);
			finish();
		}
	}	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.condition_category_list);
		
		
		// Variables
		selectedCategories = new ArrayList();	
		
		// Action bar
		
		setTitle("Choose Categories");		
		getSupportActionBar().setIcon(R.drawable.ic_action_category);				
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		// Progress Dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("EMERgency 24");
		listView = (ListView) findViewById(R.id.listView);
		// The adapter gets the same categories list the load task appends to, so
		// notifyDataSetChanged is enough to show new rows.
		categoryAdapter = new ConditionCategoryAdapter(this, this, R.layout.condition_category_item, categories);
		listView.setAdapter(this.categoryAdapter);
		listView.setOnItemClickListener(new ConditionCategoryItemClickListener(this));


		try
		{
			// execute returns at once, so this catch covers only failures in starting the task,
			// not errors while loading.
			new ConditionCategoriesLoadTask(this).execute(new Void[0]);
		}
		catch (Exception localException)
		{
			Log.e("Get Conditions Error",localException.toString());
		}
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		
		// Clearing here keeps the action bar empty at creation; the Next item is added only in
		// onPrepareOptionsMenu.
		if (paramMenu.size() > 0) {
    		paramMenu.clear();
    	}
		
		return true;
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		int i = paramMenuItem.getItemId();
		switch (i) {
		case android.R.id.home:
			// Home goes back only when the list exists and is empty; with one or more selections,
			// or a null list, the break skips onBackPressed and the event passes to the
			// superclass.
			if ((this.selectedCategories == null)
					|| (this.selectedCategories.toArray().length != 0))
				break;
			onBackPressed();
		}
		return super.onOptionsItemSelected(paramMenuItem);		
	}
	
	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		if (menu.size() > 0) {
			menu.clear();
		}
		
		// Example: with 3 selections the title reads " 3 selected", the icon becomes a tick and a
		// Next item with id 100 is added; at 0 the original title and icon return with no Next
		// item. The menu is cleared first so repeated invalidations never add Next twice.
		if (this.selectedCategories != null) {
			if (this.selectedCategories.toArray().length > 0) {
				setTitle(" " + String.valueOf(this.selectedCategories.toArray().length) + " selected");
				getSupportActionBar().setIcon(R.drawable.ic_action_tick);
				menu.add(0, 100, 0, "Next")
						.setOnMenuItemClickListener(
								new NextMenuItemClickListener(this))
						.setIcon(R.drawable.ic_action_next)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				setTitle("Choose Categories");
				getSupportActionBar().setIcon(R.drawable.ic_action_category);				
			}
		}
		return true;
	}
	
	
	
}
