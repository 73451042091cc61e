/*
 * Cancelling the PIN dialog closes it and finishes MainActivity without opening any other screen.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

final class PinCancelListener implements DialogInterface.OnClickListener  
{
	private MainActivity activity;
	
	PinCancelListener(MainActivity a)
	{
		activity = a;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int whichButton)  
    {  
        dialog.cancel();    
        activity.finish();
    }  	
}
