/*
 * Asks for confirmation before deleting. Only OK passes control to DeleteConfirmListener, which
 * starts DeleteNoteTask, while Cancel closes the dialog. The note screen adds this item only for
 * existing notes.
 */
package com.evdavel.dealer.account.note;

import android.app.AlertDialog;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class DeleteNoteMenuListener implements OnMenuItemClickListener {
	
	private AccountNoteListDataActivity activity;

	DeleteNoteMenuListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		new AlertDialog.Builder(activity).setTitle("Delete this note?")
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton("OK", new DeleteConfirmListener(activity))
		.setNegativeButton("Cancel", null)
		.show();
		
		return false;
	}
}
