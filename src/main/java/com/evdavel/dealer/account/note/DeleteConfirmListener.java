/*
 * Runs when OK is pressed in the delete confirmation and starts DeleteNoteTask for the note
 * screen; the which argument is not checked.
 */
package com.evdavel.dealer.account.note;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private AccountNoteListDataActivity activity;

	DeleteConfirmListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
	
		try {
			
			new DeleteNoteTask(activity).execute();
			
		} catch ( Exception e ) {}
			
	}
}
