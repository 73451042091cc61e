/*
 * Starts the note screen in new-note mode by setting AppState.isNewNote before launching it, then
 * finishes the list.
 */
package com.evdavel.dealer.account.note;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;
import com.evdavel.state.AppState;

final class AddNoteMenuListener implements OnMenuItemClickListener {

	private AccountNoteListActivity activity;

	AddNoteMenuListener(AccountNoteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		AppState.isNewNote = true;
		Intent intent = new Intent(activity, AccountNoteListDataActivity.class);
        activity.startActivity(intent);
        activity.finish();
        
		// Returning false lets the click continue on to the activity's onOptionsItemSelected.
		return false;
	}
}
