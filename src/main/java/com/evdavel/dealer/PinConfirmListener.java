/*
 * Validates a new PIN and its confirmation from the PIN entry dialog, and either saves it and
 * turns the lock on or reopens the dialog with a reason in activity.pinText. The checks run in
 * order: empty, shorter than four characters, then a match against the confirm field.
 */
package com.evdavel.dealer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdavel.constants.NumericConstants;
import com.evdavel.state.AppState;

final class PinConfirmListener implements DialogInterface.OnClickListener {
    
    private UIActivity activity;
    private final EditText pinField;
    private final EditText confirmPinField;                
    
    PinConfirmListener(UIActivity activity, EditText pinField, EditText confirmPinField){    	
        
        this.activity = activity;
        this.pinField = pinField;
        this.confirmPinField = confirmPinField;        
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        
        if(pinField.getText().toString().equalsIgnoreCase("")){
            activity.pinText = "PIN should not empty";
            activity.showPinEntryDialog();
        }
        else if(pinField.getText().toString().length() < 4){
           activity.pinText = "PIN required 4 digit";
           activity.showPinEntryDialog();
        }
        else if (pinField.getText().toString().equalsIgnoreCase(confirmPinField.getText().toString())){
           // The number is set and saved before the status, and AppState.pinLockStatus mirrors the
           // saved on, so in-memory and stored state agree.
           activity.pinText = "";
           ((User)activity.getApplication()).setPinNumber(pinField.getText().toString());
           ((User)activity.getApplication()).savePinNumber();
           ((User)activity.getApplication()).setPinStatus("on");
           ((User)activity.getApplication()).savePinStatus();
           AppState.pinLockStatus = "on";
           InputMethodManager inputManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
           inputManager.hideSoftInputFromWindow(confirmPinField.getWindowToken(), 0);
           activity.selectMenuItem(NumericConstants.settingsScreen);
        } else {
           activity.pinText = "PIN not matched";
           activity.showPinEntryDialog();
        }                
    }
}
