/*
 * Appends the clipboard's text to the end of the note, whatever the cursor position.
 */
package com.evdavel.dealer.account.note;

import android.content.Context;
import android.text.ClipboardManager;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class PasteNoteMenuListener implements OnMenuItemClickListener {

	private AccountNoteListDataActivity activity;

	PasteNoteMenuListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		try {
			
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	        // Any exception here leaves the note unchanged, because setText is the last step.
	        activity.noteText.setText(activity.noteText.getText()+clipboard.getText().toString());
			
		} catch ( Exception e ) {}
		
		return false;
	}
}
