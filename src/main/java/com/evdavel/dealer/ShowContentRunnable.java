package com.evdavel.dealer;

/**
 * Posted task that closes the sliding menu so the section just selected shows.
 */
final class ShowContentRunnable implements Runnable {
    
    private UIActivity activity;
    
    ShowContentRunnable(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.i().g();
    }
}
