/*
 * Shows one note for editing or a blank note for entry. onCreate reads AppState.isNewNote and
 * AppState.selectedNote. An existing note fills the text box from text and the last-edited line
 * from user and date, and it sets originalText for change detection. The menu wires Save,
 * Copy, Paste and, for existing notes, Delete to listeners that start AccountNoteSaveTask or
 * DeleteNoteTask or act on noteText directly. Back asks before discarding changed text, and every
 * exit goes through returnToList.
 */
package com.evdavel.dealer.account.note;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.evdavel.R;
import com.evdavel.state.AppState;
import com.evdavel.model.AccountNote;

public class AccountNoteListDataActivity extends SherlockActivity {

	/**
	 * Read directly by the copy, paste and back-press code.
	 */
	EditText noteText;
	ProgressDialog progressDialog;
	/**
	 * Copied from AppState.isNewNote in onCreate; when true it hides Delete and makes
	 * DeleteNoteTask send nothing.
	 */
	boolean readOnly = false;
	Context context = this;
	/**
	 * Null makes back-press skip the discard prompt, so no note text can pass for it. onCreate
	 * always replaces it, using "" for a new note.
	 */
	private String originalText = null;
	private TextView lastEditedText;
	
	/**
	 * Used by back-press, DiscardChangesListener and DeleteNoteTask after a successful delete.
	 */
	final void returnToList() {
		
		Intent intent = new Intent(AccountNoteListDataActivity.this, AccountNoteListActivity.class);
        startActivity(intent);
        this.finish();
        
	}
	
	public final void showErrorDialog(String message) {
        
		new AlertDialog.Builder(this).setTitle(message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("OK",null)
				.show();
		
	}
	
	/**
	 * Failures while building or showing the dialog are logged instead of propagated.
	 */
	public final void showErrorDialogWithBody(String title, String body) {
        
		try {
			
			new AlertDialog.Builder(this).setTitle(title)
					.setMessage(body)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setNegativeButton("OK",null)
					.show();
		
		} catch ( Exception e ) {
			Log.e("popErrorDialogWithBody","failed");
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		// Example: a note loaded as "abc" and edited to "abd" or "Abc" prompts, while a new note
		// left empty matches "" and leaves at once.
		if ( originalText != null && !originalText.equals(noteText.getText().toString()) ) {
			
			new AlertDialog.Builder(this).setTitle("Discard changes?")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton("Yes", new DiscardChangesListener(AccountNoteListDataActivity.this))
			.setNegativeButton("Cancel", null)
			.show();
			
		} else {
			
			returnToList();
			
		}
        
		
	}
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.activity_note_data);
	  setTitle("Note");
	  getSupportActionBar().setIcon(R.drawable.title_logo);
	  this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  
	  progressDialog = new ProgressDialog(this);
	  progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
      progressDialog.setTitle("Acme Monitoring");
      
      noteText = (EditText) findViewById(R.id.note_text);
      lastEditedText = (TextView) findViewById(R.id.last_edited);
      
      readOnly = AppState.isNewNote;
      
      AccountNote selectedNote = AppState.selectedNote;
      
      // Both conditions are needed: a leftover selectedNote is ignored when AppState.isNewNote is
      // true.
      if ( selectedNote != null && !readOnly ) {
      
      	  setTitle("Edit Note");
	      noteText.setText(selectedNote.text);
	      originalText = selectedNote.text;
	      
	      InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	      imm.hideSoftInputFromWindow(noteText.getWindowToken(), 0);
	      
	      noteText.setSelected(false);
	      
	      lastEditedText.setText("Last edited by "+selectedNote.user+" \n"+"("+selectedNote.date+")");
	      
      } else {
    	  
    	  setTitle("New Note");
    	  originalText = "";
    	  
      }
      
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        
		menu.clear();
		
        // Saving runs through the attached listener. It returns false, so the click also reaches
        // onOptionsItemSelected, which ignores id 100.
        MenuItem item1 = menu.add(Menu.NONE, 100, Menu.NONE, "Save").setOnMenuItemClickListener(new SaveNoteMenuListener(AccountNoteListDataActivity.this)).setIcon(R.drawable.btn_save);
        
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		SubMenu subMenu1 = menu.addSubMenu("");
		subMenu1.add("Copy").setOnMenuItemClickListener(new CopyNoteMenuListener(AccountNoteListDataActivity.this));
		subMenu1.add("Paste").setOnMenuItemClickListener(new PasteNoteMenuListener(AccountNoteListDataActivity.this));
		subMenu1.add("Save").setOnMenuItemClickListener(new SaveNoteSubMenuListener(AccountNoteListDataActivity.this));
		
		// Delete is offered only for a stored note, which matches the readOnly guard in
		// DeleteNoteTask.
		if ( !readOnly ) {
			subMenu1.add("Delete").setOnMenuItemClickListener(new DeleteNoteMenuListener(AccountNoteListDataActivity.this));
		}
		
        MenuItem subMenu1Item = subMenu1.getItem();
        subMenu1Item.setIcon(R.drawable.btn_menu);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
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
