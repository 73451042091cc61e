/*
 * Opens the tapped note for editing. It stores the row's AccountNote in AppState, clears the new-note
 * flag and copies the row's account value into AppState.accountNumber, then replaces the list with
 * the note screen.
 */
package com.evdavel.dealer.account.note;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.AccountNote;

final class NoteItemClickListener implements AdapterView.OnItemClickListener {

	private AccountNoteListActivity activity;

	NoteItemClickListener(AccountNoteListActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						
		// The adapter's items are the AccountNote objects that LoadNotesTask adds to notes, so this
		// cast holds.
		AccountNote selectedItem = (AccountNote) parent.getItemAtPosition(position);
		
		AppState.selectedNote = selectedItem;
		AppState.isNewNote = false;
		AppState.accountNumber = selectedItem.account;
						
		Intent intent = new Intent(activity, AccountNoteListDataActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}
}
