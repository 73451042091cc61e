/*
 * Loads the account list off the UI thread and then swaps in the accounts screen. A pending search
 * always goes to the network; otherwise a non-empty, fresh file cache is served, and a stale or
 * empty one is refetched and rewritten. The bytes pass from doInBackground to onPostExecute, where
 * null opens the network error dialog and anything else is stored in ResponseCache before the
 * filter and list fragments are installed.
 */
package com.evdavel.dealer;

import android.os.AsyncTask;
import android.util.Log;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.config.BufferNames;
import com.evdavel.dealer.fragments.AccountListFragment;
import com.evdavel.dealer.fragments.FilterFragment;
import com.evdavel.net.ApiClient;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.evdavel.state.ResponseCache;

final class AccountsLoadTask extends AsyncTask {
    
    private UIActivity activity;
    
    AccountsLoadTask(UIActivity activity){
        this.activity = activity;        
    }
    
    /**
     * Returns the response bytes, or null when the request or cache read throws; a failed cache
     * write still returns the fetched bytes after reporting the error.
     */
    private byte[] loadAccounts() {
        
        byte[] res = null;
        
        try{  
            if (AppState.accountSearchPending){
                // The flag is cleared before the request, so a failing search does not force the
                // next load past the cache.
                AppState.accountSearchPending = false;
                // Criteria come from FilterState, where SearchSubmitListener leaves at most one of
                // the four text fields set.
                res = ApiClient.searchAccounts(FilterState.accountSearch, FilterState.nameSearch, 
                    FilterState.addressSearch, FilterState.phoneSearch, FilterState.flagValue, FilterState.sortKey, "1", "300");
                
                try{
                    FileCacheHolder.writeCacheFile(activity.context, BufferNames.accountsBufferName, res);
                }
                catch(Exception e)
                {
                    activity.showMessage("Get accounts failed, please check you Internet");
                    activity.onRequestFailed();
                }
            }
            else
            {
                // Serve the cached accounts unless the cache is empty or stale
                res = activity.readFileBytes(BufferNames.accountsBufferName);
                // Staleness is judged against activity.accountsCacheMinutes; a null or zero-length
                // read counts as a miss.
                if (res != null && res.length > 0 && !FileCacheHolder.isCacheStale(activity.context, BufferNames.accountsBufferName, activity.accountsCacheMinutes))
                {
                    try{                       
                        Log.e("Cache Service", "Read Accounts from cache");
                    }
                    catch(Exception e)
                    {
                        activity.showMessage("Get accounts failed, please check you Internet");
                        activity.onRequestFailed();
                    }                
                }
                else
                {
                    // The refetch uses the current FilterState criteria, so the cache holds the
                    // result of the last query rather than an unfiltered list.
                    res = ApiClient.searchAccounts(FilterState.accountSearch, FilterState.nameSearch, 
                        FilterState.addressSearch, FilterState.phoneSearch, FilterState.flagValue, FilterState.sortKey, "1", "300");
                    try{
                        FileCacheHolder.writeCacheFile(activity.context, BufferNames.accountsBufferName, res);
                        Log.e("Cache Service", "Accounts cache expires");
                    }
                    catch(Exception e)
                    {
                        activity.showMessage("Get accounts failed, please check you Internet");
                        activity.onRequestFailed();
                    }
                }
            }
        }
        catch(Exception e)
        {
        	// Null makes onPostExecute show the network error dialog instead of building the
        	// screen.
        	res = null;
            activity.showMessage("Get accounts failed, please check you Internet");
            activity.onRequestFailed();
        }                             

        return res;
    }
    
    @Override
    public final Object doInBackground(Object... params) {
        return loadAccounts();
    }
    
    @Override
    public final void onPostExecute(Object result) {
        // The raw AsyncTask passes Object, so this cast relies on doInBackground returning a byte
        // array or null.
        byte[] returnData = (byte[]) result;
        
        try 
        {
            if (activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
            }
        } 
        catch (Exception e) 
        {
            
        }
        
        if (returnData == null)
        {
        	activity.showNetworkErrorDialog();
        }         
        else 
        {
            try
            {
                // The decoded text is also kept in ResponseCache.accountsResponse, shared static
                // state, before any fragment is created.
                String response = ResponseCache.accountsResponse = com.google.android.gms.c.b.a(returnData);
                activity.handleResponseCode(response);                
                activity.i().b(2);
                activity.i().a(R.layout.menu_frame_two);
                activity.i().g(R.drawable.shadowright);                
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.filter_frame_layout,
                        new FilterFragment()).commit();                
                // The content view is set before the transaction that targets
                // accounts_offline_frame_layout, because that container is looked up in the
                // current view hierarchy.
                activity.setContentView(R.layout.accounts_offline_view);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.accounts_offline_frame_layout,
                        new AccountListFragment()).commit();                
            }
            catch(Exception e)
            {
            	// Any failure while handling the response or building the screen leaves the
            	// current view in place and only shows a message.
            	activity.showMessage("Get Accounts Data Error");
            }
        }
        
    }
    
    @Override
    public final void onPreExecute() {
                
        try
        {
            if(activity.progressDialog != null)
            {
                activity.progressDialog.show();
            }
        }
        catch(Exception e)
        {

        }
        
    }
}
