package com.evdavel.dealer;

/**
 * Posted task that closes the sliding menu so the section just selected shows.
 */
final class TabsRefreshRunnable implements Runnable {
    
    private UIActivity activity;
    
    TabsRefreshRunnable(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.i().g();
    }
}
