/*
 * Handles the PIN lock choice list: item 0 clears the stored PIN, turns the lock off both in
 * storage and in AppState, and returns to settings; item 1 reopens the PIN entry dialog.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.constants.NumericConstants;
import com.evdavel.state.AppState;

final class ToggleLockDialogListener implements DialogInterface.OnClickListener {
    
    private UIActivity activity;    
    
    ToggleLockDialogListener(UIActivity activity){
        this.activity = activity;        
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Button clicks pass negative constants, so they match neither branch.
        if (i == 0) {
            ((User)activity.getApplication()).setPinNumber("");
            ((User)activity.getApplication()).savePinNumber();
            ((User)activity.getApplication()).setPinStatus("off");
            ((User)activity.getApplication()).savePinStatus();
            AppState.pinLockStatus = "off";
            activity.selectMenuItem(NumericConstants.settingsScreen);
        } else if (i == 1) {
            activity.showPinEntryDialog();
        }
    }
}
