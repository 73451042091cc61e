/*
 * Starts a new LogoutTask whichever dialog button is pressed; each click builds a fresh task, and
 * an exception from execute is ignored.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    
    private UIActivity activity;    
    
    LogoutConfirmListener(UIActivity activity){
        this.activity = activity;        
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try
        {
        	new LogoutTask(activity).execute();            
        }
        catch (Exception e){
        	
        }
    }
}
