package com.evdavel.dealer;

import android.util.Log;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;

/**
 * Menu action that reloads the dashboard with a forced refresh.
 */
final class DashboardRefreshMenuListener implements MenuItem.OnMenuItemClickListener {
    
    private UIActivity activity;
    
    DashboardRefreshMenuListener(UIActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        
        try 
        {
            // Flag is set before the task starts so the dashboard shows its "Last update" toast.
            AppState.showUpdateToast = true;
            new DashboardRefreshTask(activity).execute();
        } 
        catch (Exception e) 
        {
            Log.e("Get Dashboard With Refresh Error", e.toString());
        }
        // Returning true consumes the click even when starting the task failed.
        return true;
    }
}
