/*
 * Checks the PIN typed in the dialog against the one stored on the User application object,
 * ignoring case. A match opens the UI; otherwise the dialog is shown again with Invalid PIN as its
 * message.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;
import android.widget.EditText;

final class PinUnlockListener implements DialogInterface.OnClickListener
{
	
	private final EditText pinInput;
	private MainActivity activity;
	
	PinUnlockListener(MainActivity a, EditText p)
	{
			activity = a;
			pinInput = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		String currentPin =  ((User) activity.getApplication()).getPinNumber();		
		String enteredPin = pinInput.getText().toString();
		
		if(enteredPin.equalsIgnoreCase(currentPin)){
			activity.pinErrorText = "";
			activity.openUi();
		}else{
			activity.pinErrorText = "Invalid PIN";
			activity.showPinDialog();
		}
	}
}
