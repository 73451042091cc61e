/*
 * Meant to be posted; it reads AppState.menuPosition when it runs rather than when it is built,
 * and an exception from selectMenuItem is dropped, leaving the current screen.
 */
package com.evdavel.dealer;

import com.evdavel.state.AppState;

/**
 * Posted task that reopens whichever screen AppState.menuPosition names.
 */
final class DeferredActivityLoadRunnable implements Runnable {
    
    private UIActivity activity;
    
    DeferredActivityLoadRunnable(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        try 
        {
            activity.selectMenuItem(AppState.menuPosition);    
        } 
        catch (Exception e)
        {
        	
        }
    }
}
