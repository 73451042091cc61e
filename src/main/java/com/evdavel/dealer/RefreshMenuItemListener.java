package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu action that re-runs the activity's filters.
 */
final class RefreshMenuItemListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    RefreshMenuItemListener(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        
        activity.applyFilters();
        // Returning false leaves the click unconsumed for further handling.
        return false;
    }
}
