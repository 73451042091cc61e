package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.FilterState;

/**
 * Menu action that puts every filter back to its default and re-applies them.
 */
final class ResetFiltersMenuListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    ResetFiltersMenuListener(UIActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FilterState.statusChecked = false;
        FilterState.eventChecked = false;
        FilterState.typeChecked = false;
        // Resource id of the default period button; must stay in step with the "8h" period below.
        FilterState.periodButtonId = 2131034344;
        FilterState.period = "8h";
        FilterState.filterText = "";
        activity.applyFilters();
        return false;
    }
}
