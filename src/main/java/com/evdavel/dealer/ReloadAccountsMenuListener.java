/*
 * Reloads the reserved accounts and keeps the current format filters; the refresh flag is set
 * first, as in the search listeners that call refreshReservedAccounts.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;

final class ReloadAccountsMenuListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    ReloadAccountsMenuListener(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        
        AppState.reservedAccountsRefresh = true;
        activity.refreshReservedAccounts();
        return false;
    }
}
