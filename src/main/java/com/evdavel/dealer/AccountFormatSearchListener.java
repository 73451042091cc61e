/*
 * Routes a submitted query into one of two reserved-account filters, chosen by the search view's
 * current hint, then reloads the reserved list and hides the keyboard. The hint text is the only
 * link to the menu listeners that set it, so the strings compared here must match theirs exactly,
 * apart from case and surrounding spaces.
 */
package com.evdavel.dealer;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class AccountFormatSearchListener implements SearchView.OnQueryTextListener {
    
    private UIActivity activity;
    private final SearchView searchView;
    
    AccountFormatSearchListener(UIActivity activity, SearchView searchView){
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {    	
        // Both filters are cleared first, so a submit leaves only one active; a hint matching
        // neither leaves both empty.
        FilterState.formatAccountSearch = "";
        FilterState.formatSearch = "";              
        if(searchView.getQueryHint().toString().trim().equalsIgnoreCase("Search by Account")){
            FilterState.formatAccountSearch = s;            
        } else if(searchView.getQueryHint().toString().trim().equalsIgnoreCase("Search by Format")){
            FilterState.formatSearch = s;
        }        
        AppState.reservedAccountsRefresh = true;
        activity.refreshReservedAccounts();
        InputMethodManager inputManager =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        return true;
    }
}
