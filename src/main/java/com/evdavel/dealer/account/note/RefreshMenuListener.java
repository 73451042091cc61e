/*
 * Reloads the note list by starting a new LoadNotesTask, which shows the spinner, refills the
 * shared notes list and refreshes the adapter.
 */
package com.evdavel.dealer.account.note;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class RefreshMenuListener implements OnMenuItemClickListener {

	private AccountNoteListActivity activity;

	RefreshMenuListener(AccountNoteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		new LoadNotesTask(activity).execute();
        
		return false;
	}
}
