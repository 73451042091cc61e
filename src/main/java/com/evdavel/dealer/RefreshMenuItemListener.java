/*
 * Calls refreshHistory without changing FilterState, unlike ResetFiltersMenuListener; returning
 * false leaves the click unconsumed for normal menu handling.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

/**
 * History's Refresh: reloads History with the current filters.
 */
final class RefreshMenuItemListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    RefreshMenuItemListener(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        
        activity.refreshHistory();
        return false;
    }
}
