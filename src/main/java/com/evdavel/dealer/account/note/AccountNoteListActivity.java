/*
 * Lists the current account's notes. onCreate builds the spinner dialog, binds an AccountNoteListAdapter
 * to the shared notes list and starts a LoadNotesTask, which refills notes and refreshes the
 * adapter. The menu offers adding a note or reloading. Opening or adding a note starts
 * AccountNoteListDataActivity and finishes this screen, while back or home always starts
 * AccountDataActivity rather than just popping the stack.
 */
package com.evdavel.dealer.account.note;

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
import com.actionbarsherlock.view.SubMenu;
import com.evdavel.R;
import com.evdavel.adapters.AccountNoteListAdapter;
import com.evdavel.dealer.account.AccountDataActivity;

import java.util.ArrayList;

public class AccountNoteListActivity extends SherlockActivity {

	/**
	 * Package-visible so LoadNotesTask can call notifyDataSetChanged after refilling notes.
	 */
	AccountNoteListAdapter adapter;
	ProgressDialog progressDialog;
	private ListView listView;
	/**
	 * Shared with the adapter by reference; LoadNotesTask clears and refills it in place, and
	 * reassigning it would detach it from the adapter.
	 */
	final ArrayList notes = new ArrayList();
	/**
	 * Read by ShowToastRunnable as the toast context.
	 */
	Context context = this;
	
	public final void showErrorDialog(String message) {
        
		new AlertDialog.Builder(context).setTitle(message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("OK",null)
				.show();
		
	}
	
	@Override
	public void onBackPressed() {
		
        Intent intent = new Intent(AccountNoteListActivity.this, AccountDataActivity.class);
        startActivity(intent);
        // Finishing keeps this list off the back stack, since the note screen returns by starting
        // a fresh list.
        this.finish();
		
	}
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.activity_account_notes);
	  setTitle("Notes");
	  getSupportActionBar().setIcon(R.drawable.title_logo);
	  this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  
	  // Must exist before the task starts, because LoadNotesTask.onPreExecute shows it without a
	  // null check.
	  progressDialog = new ProgressDialog(this);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
      progressDialog.setTitle("Acme Monitoring");
	  
      listView = (ListView) findViewById(R.id.list_view);
	  adapter = new AccountNoteListAdapter(this,R.layout.detail_item,notes);
	  listView.setOnItemClickListener(new NoteItemClickListener(this));
	  listView.setAdapter(adapter);
	  
	  try {
		  
		  new LoadNotesTask(AccountNoteListActivity.this).execute();
	  
	  } catch ( Exception e ) {
		  Log.e("Get Notes Error",e.toString());
	  }
	  
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        
		// Cleared first so that repeated calls do not add the submenu twice.
		menu.clear();
				
		// The empty title leaves only the btn_menu icon to represent the submenu in the action
		// bar.
		SubMenu subMenu = menu.addSubMenu("");
		subMenu.add("Add New Note").setOnMenuItemClickListener(new AddNoteMenuListener(AccountNoteListActivity.this));
		subMenu.add("Refresh").setOnMenuItemClickListener(new RefreshMenuListener(AccountNoteListActivity.this));
		
		MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setIcon(R.drawable.btn_menu);
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return true;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        // app icon in action bar clicked; go back
	        onBackPressed();
	        break;
	    default:
	        break;
	    }

	    return super.onOptionsItemSelected(item);
	    
	}
	
	
		
}
