/*
 * Fetches the account's notes off the UI thread and loads them into AccountNoteListActivity.
 * onPreExecute shows the activity's spinner and doInBackground calls ApiClient.fetchAccountNotes.
 * onPostExecute hides the spinner, parses the reply's Data array into AccountNote objects that
 * replace the contents of activity.notes, and notifies the adapter. A failed request shows an
 * error dialog and leaves the shown rows as they were.
 */
package com.evdavel.dealer.account.note;

import android.os.AsyncTask;

import com.evdavel.state.AppState;
import com.evdavel.model.AccountNote;
import com.evdavel.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadNotesTask extends AsyncTask {

	private AccountNoteListActivity activity;

	LoadNotesTask(AccountNoteListActivity activity) {
		this.activity = activity;
	}
	
	private byte[] fetchNotes() {
		
		byte[] b = null;
		
		try {

			b = ApiClient.fetchAccountNotes(AppState.accountNumber, "1", "1000");
						
		} catch (Exception e) {
			
			// dialogs must be shown on the UI thread
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.showErrorDialog("Get Notes Error");
				}
			});
		
		}
		
		return b;
	}


    @Override
    public final Object doInBackground(Object...param) {
        return fetchNotes();
    }

    @Override
    public final void onPostExecute(Object result) {
    	
    	// Null when the request threw; parsing is then skipped and the old rows stay.
    	byte[] myByte = (byte[]) result;
    	
    	if ( activity.progressDialog != null ) {
        	activity.progressDialog.dismiss();
        }
    	
        JSONArray jsonArray;
		try {

			if ( myByte != null ) {
				
			    String returnedData = com.google.android.gms.c.b.a(myByte);
		
		        JSONObject jsonObj = new JSONObject(returnedData);
		        jsonArray = jsonObj.getJSONArray("Data");
		        
		        int arrayLength = jsonArray.length();
		        
		        // An empty Data array still clears the list below, so the screen empties while the
		        // toast prompts for a new note.
		        if ( arrayLength == 0 ) {
		        	try {
		        		activity.runOnUiThread(new ShowToastRunnable(activity,"Add new note from Menu"));
		        	} catch ( Exception e ) {}
		        }
		        
		        // Cleared only after the reply has parsed and Data was found, so a reply without
		        // Data keeps the current rows.
		        activity.notes.clear();
		        
		        for ( int i = 0; i < arrayLength; i++ ) {
		                        	
		            	JSONObject jsonObject = jsonArray.getJSONObject(i);
		            	
		            	String accountId = jsonObject.getString("id");
		            	String accountName = jsonObject.getString("a");
		            	String accountUser = jsonObject.getString("u");
		            	String accountDate = jsonObject.getString("d");
		            	// The value is discarded, but getString still throws if the key is absent,
		            	// which ends the whole load.
		            	jsonObject.getString("utc");
		            	String accountNote = jsonObject.getString("c"); //note
		            			
						// Field mapping: id goes to id, a to account, u to user, d to date
						// and c to text. NoteItemClickListener, the note screen and
						// DeleteNoteTask read these same fields.
						AccountNote note = new AccountNote();
						note.id = accountId;
						note.account = accountName;
						note.text = accountNote; //note
						note.date = accountDate; //date
						note.user = accountUser; //user
						
			        	activity.notes.add(note);
		
		        }
		
		        activity.adapter.notifyDataSetChanged();

		}
        
        } catch ( Exception e ) {
        	
        }
    }

    @Override
    public final void onPreExecute() {
    	activity.progressDialog.setMessage("Loading...");
    	activity.progressDialog.show();
    }
	
}
