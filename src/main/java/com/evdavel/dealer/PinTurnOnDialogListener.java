/*
 * Opens the PIN entry dialog only for list item 0; other items, and button clicks, which pass
 * negative constants, do nothing.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

final class PinTurnOnDialogListener implements DialogInterface.OnClickListener {
    
    private UIActivity activity;
    
    PinTurnOnDialogListener(UIActivity activity){
        this.activity = activity;        
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
        	activity.showPinEntryDialog();
        }
    }
}
