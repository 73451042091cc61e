/*
 * Shows a short toast at the bottom of the screen using the note screen's context;
 * CopyNoteMenuListener posts it to confirm a copy. It works like ShowToastRunnable but is tied to
 * AccountNoteListDataActivity.
 */
package com.evdavel.dealer.account.note;

import android.view.Gravity;
import android.widget.Toast;

final class ShowBottomToastRunnable implements Runnable {

	private final String message;
	private AccountNoteListDataActivity activity;
	
	ShowBottomToastRunnable(AccountNoteListDataActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	
	@Override
	final public void run() {
		
		Toast t1 = Toast.makeText(activity.context,message,Toast.LENGTH_SHORT);
    	t1.setGravity(Gravity.BOTTOM, 0, 0);
    	t1.show();
    	
	}
	
}
