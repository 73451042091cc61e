/*
 * Sends the delete request for the selected note in the background and returns to the note list on
 * success. doInBackground calls ApiClient.deleteAccountNote with the note's id and account
 * values, which LoadNotesTask filled from id and a. onPostExecute hides the spinner and reads Code
 * from the reply. Code 200 leaves through returnToList, and any other code shows the code and
 * Message in a dialog while the note stays open.
 */
package com.evdavel.dealer.account.note;

import android.os.AsyncTask;

import com.evdavel.state.AppState;
import com.evdavel.model.AccountNote;
import com.evdavel.net.ApiClient;

import org.json.JSONObject;

final class DeleteNoteTask extends AsyncTask {

	private AccountNoteListDataActivity activity;

	DeleteNoteTask(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}

	
	private byte[] deleteNote() {
		
		byte[] b = null;
		
		AccountNote note = AppState.selectedNote;
		
		// Nothing is sent for a new note or when nothing is selected; onPostExecute then receives
		// null and only dismisses the spinner.
		if ( note != null && !activity.readOnly ) {

			try {
				
				b = ApiClient.deleteAccountNote(note.id,note.account);
				
			} catch (Exception e) {
				
				// dialogs must be shown on the UI thread
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.showErrorDialog("Delete Note Error");
					}
				});
			
			}
		
		}
		
		return b;
	}


    @Override
    public final Object doInBackground(Object...param) {
        return deleteNote();
    }

    @Override
    public final void onPostExecute(Object result) {
    	
    	byte[] myByte = (byte[]) result;
    	
    	if ( activity.progressDialog != null ) {
        	activity.progressDialog.dismiss();
        }
    	
        JSONObject jsonObj;
		try {

			if ( myByte != null ) {
				
			    String returnedData = com.google.android.gms.c.b.a(myByte);
		
		        jsonObj = new JSONObject(returnedData);
		        
		        int errorCode = jsonObj.getInt("Code");
	        	
		        if ( errorCode == 200 ) {
		        	
		        	activity.returnToList();

		        } else {
		        	
		        	String message = jsonObj.getString("Message");
		        	// Example: a reply with Code 404 and Message "Not found" shows the body "404:
		        	// Not found".
		        	activity.showErrorDialogWithBody("Could Not Delete Note",errorCode+": "+message);
		        	
		        }
        
        
		}
        
        } catch ( Exception e ) {
        	
        }
    }

    @Override
    public final void onPreExecute() {
    	// The spinner is created in the activity's onCreate, so this task must start only after
    	// that has run.
    	activity.progressDialog.setMessage("Loading...");
    	activity.progressDialog.show();
    }
	
}
