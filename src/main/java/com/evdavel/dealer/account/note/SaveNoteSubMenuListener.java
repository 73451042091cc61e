/*
 * Handles the Save entry in the note screen's submenu and starts the same AccountNoteSaveTask as
 * the action-bar Save button.
 */
package com.evdavel.dealer.account.note;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class SaveNoteSubMenuListener implements OnMenuItemClickListener {
	
	private AccountNoteListDataActivity activity;

	SaveNoteSubMenuListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		new AccountNoteSaveTask(activity).execute();
				
		return false;
		
	}
}
