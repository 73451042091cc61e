/*
 * Resets History's filters to their defaults and reloads History through refreshHistory.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.FilterState;

final class ResetFiltersMenuListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    ResetFiltersMenuListener(UIActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FilterState.callFilter1 = false;
        FilterState.callFilter2 = false;
        FilterState.callFilter3 = false;
        // periodId and period must describe the same choice, so both are set to the 8h option
        // together.
        FilterState.periodId = R.id.dateGroup_8h;
        FilterState.period = "8h";
        FilterState.searchText = "";
        activity.refreshHistory();
        return false;
    }
}
