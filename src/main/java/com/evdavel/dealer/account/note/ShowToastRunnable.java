/*
 * Shows a long, centered toast through the list activity's context; LoadNotesTask posts it with
 * runOnUiThread when the fetched list is empty.
 */
package com.evdavel.dealer.account.note;

import android.view.Gravity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

	private final String message;
	private AccountNoteListActivity activity;
	
	ShowToastRunnable(AccountNoteListActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	
	@Override
	final public void run() {
		
		Toast t1 = Toast.makeText(activity.context,message,Toast.LENGTH_LONG);
    	t1.setGravity(Gravity.CENTER, 0, 0);
    	t1.show();
    	
	}
	
}
