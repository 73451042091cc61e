/*
 * Handles the action-bar Save button of the note screen by starting an AccountNoteSaveTask for
 * that activity.
 */
package com.evdavel.dealer.account.note;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class SaveNoteMenuListener implements OnMenuItemClickListener {
	
	private AccountNoteListDataActivity activity;

	SaveNoteMenuListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		new AccountNoteSaveTask(activity).execute();
		
		return false;
	}
}
