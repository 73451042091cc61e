/*
 * Shows message as a short toast centred on screen, using activity.activityContext; the toast is
 * built only when run, on whichever thread runs it.
 */
package com.evdavel.dealer;

import android.view.Gravity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    
    private UIActivity activity;
    private final String message;
    
    ToastRunnable(UIActivity activity, String message){
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void run() {
        final Toast toast = Toast.makeText(activity.activityContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
