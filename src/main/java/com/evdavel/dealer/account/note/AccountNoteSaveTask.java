/*
 * Sends a note to the server off the UI thread and reacts to the JSON reply. onPreExecute shows
 * the activity's progress dialog, doInBackground runs submitNote, and onPostExecute dismisses the
 * dialog and reads the reply. submitNote builds a UTC timestamp and calls ApiClient.saveAccountNote
 * with either the selected note's id and account values or an empty string and
 * AppState.accountNumber. State is shared through the activity's progressDialog, noteText and
 * readOnly fields and through AppState.
 */
package com.evdavel.dealer.account.note;

import android.os.AsyncTask;

import com.evdavel.state.AppState;
import com.evdavel.model.AccountNote;
import com.evdavel.net.ApiClient;
import com.google.android.gms.c.b;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

final class AccountNoteSaveTask extends AsyncTask
{
	/**
	 * The screen that owns the dialog, the note text box and the readOnly flag this task reads and
	 * drives.
	 */
	private AccountNoteListDataActivity activity;

	AccountNoteSaveTask(AccountNoteListDataActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Perform submission of data
	 */
	private byte[] submitNote()
	{
		/*
		 * If updating an existing note:
		 * 	- Pass note.id and note.account, the current timestamp and the note text
		 * 
		 * Otherwise a new note is created:
		 * 	- Pass "" and the account number, the current timestamp and the note text
		 */

		byte[] response = null;
		AccountNote smd = AppState.selectedNote;

		// Create UTC timestamp
		Calendar cal = Calendar.getInstance();
		// The time zone must be set before the fields are read, or they come out in device local
		// time.
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		int year = cal.get(Calendar.YEAR);
		// Calendar months are 0-based, hence the +1; no field is zero-padded, so a time of 9 h 5
		// min 7 s becomes "9:5:7".
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int mins = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		String timestamp = month+"/"+day+"/"+year+" "+hour+":"+mins+":"+sec;

			// The two branches together cover every case, so exactly one request is sent per run.
			if(smd != null && !activity.readOnly)
			{
				try
				{
					response = ApiClient.saveAccountNote(smd.id, smd.account, timestamp, activity.noteText.getText().toString().trim());
				}
				catch							(Exception e)	{ activity.runOnUiThread(() -> activity.showErrorDialog("Update Note Error"));		}
			}
		
			else if(smd == null || activity.readOnly)
			{
				try
				{
					// If the call throws, an error dialog is shown and response stays null.
					response = ApiClient.saveAccountNote("", AppState.accountNumber, timestamp, activity.noteText.getText().toString().trim());
				}
				catch							(Exception e)	{ activity.runOnUiThread(() -> activity.showErrorDialog("Create Note Error"));		}		
			}

		// Null when the request threw; onPostExecute then only dismisses the dialog.
		return response;
	}

	// ------------------------------------------------------------------------

	/**
	 * Called before submitting form
	 */
	@Override
	public final void onPreExecute()
	{
		// Shown before the background work starts; it is dismissed in onPostExecute whatever the
		// outcome.
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
	}

	/**
	 * Performs the submission in the background
	 */
	@Override
	public final Object doInBackground(Object... params)
	{
		return submitNote();
	}

	/**
	 * Called after receiving response
	 */
	@Override
	public final void onPostExecute(Object result)
	{
		// Either the raw reply or null, as returned by submitNote through doInBackground.
		byte[] responseBytes = (byte[]) result;

		// Dismiss progress dialog
		if(activity.progressDialog != null)	{ activity.progressDialog.dismiss();	}

		// Failures while reading the response are ignored
		try
		{
			if(responseBytes != null)
			{
				// Convert bytes into string
				String json = b.a(responseBytes);

				// The reply must be a JSON object with an integer Code; a missing key or bad JSON
				// throws and is swallowed below, leaving the screen as it was.
				JSONObject jobject = new JSONObject(json);
				int code = jobject.getInt("Code");
				
				// Any code other than 200 shows the code and Message, so Code 400 with Message
				// "Bad" shows "400: Bad".
				if(code == 200)
				{				
					activity.returnToList();
				}
				else
				{
					String message = jobject.getString("Message");
					activity.showErrorDialogWithBody("Could Not Save Note", code+": "+message);
				}
			}
		}
		catch(Exception e) { }
	}
}
