/*
 * Runs when the user confirms discarding edits and leaves the note screen through returnToList,
 * which drops the unsaved text.
 */
package com.evdavel.dealer.account.note;

import android.content.DialogInterface;

final class DiscardChangesListener  implements DialogInterface.OnClickListener {

	private AccountNoteListDataActivity activity;

	DiscardChangesListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		
		try {
			
			activity.returnToList();
			
		} catch ( Exception e ) {}
		
	}
}
