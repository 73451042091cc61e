/*
 * Copies the note text to the clipboard with leading and trailing whitespace trimmed, then
 * confirms with a short bottom toast. It uses android.text.ClipboardManager, which handles plain
 * text only.
 */
package com.evdavel.dealer.account.note;

import android.content.Context;
import android.text.ClipboardManager;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class CopyNoteMenuListener implements OnMenuItemClickListener {
	
	private AccountNoteListDataActivity activity;
	CopyNoteMenuListener(AccountNoteListDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		try {
			
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(activity.noteText.getText().toString().trim());
	        
	        // Reached only when the copy succeeded, because an exception jumps straight to the
	        // empty catch.
	        activity.runOnUiThread(new ShowBottomToastRunnable(activity,"Copied to clipboard"));
			
		} catch ( Exception e ) {}
		
		return false;
	}
}
