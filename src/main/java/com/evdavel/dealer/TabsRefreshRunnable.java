package com.evdavel.dealer;

/**
 * Posted task that rebuilds the navigation tabs.
 */
final class TabsRefreshRunnable implements Runnable {
    
    private UIActivity activity;
    
    TabsRefreshRunnable(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.getNavigationHelper().refreshTabs();
    }
}
