/*
 * Clears both reserved-account search filters set by AccountFormatSearchListener, marks the
 * reserved list for refresh and reloads it; returning false leaves the click unconsumed for normal
 * menu handling.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class ClearSearchMenuListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    ClearSearchMenuListener(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FilterState.formatAccountSearch = "";
        FilterState.formatSearch = "";        
        AppState.reservedAccountsRefresh = true;        
        activity.refreshReservedAccounts();
        return false;
    }
}
