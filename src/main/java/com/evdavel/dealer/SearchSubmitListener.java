/*
 * Turns a submitted query into one account-search criterion chosen by the search view's hint,
 * marks a search as pending, reloads the accounts and hides the keyboard. AccountsLoadTask reads
 * that pending flag to go to the network instead of its cache.
 */
package com.evdavel.dealer;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class SearchSubmitListener implements SearchView.OnQueryTextListener {
    
    private UIActivity activity;
    private final SearchView searchView;
    
    SearchSubmitListener(UIActivity activity, SearchView searchView){
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        // False leaves typing to the view's default handling, so nothing is searched until submit.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        // All four criteria are reset first, so only the chosen one is sent; an unmatched hint
        // sends all four empty.
        FilterState.accountSearch = "";
        FilterState.addressSearch = "";
        FilterState.nameSearch = "";
        FilterState.phoneSearch = "";
        if(searchView.getQueryHint().toString().trim().equalsIgnoreCase("Search by Account")){
            FilterState.accountSearch = s;
        }else if(searchView.getQueryHint().toString().trim().equalsIgnoreCase("Search by Name")){
            FilterState.nameSearch = s;
        } else if(searchView.getQueryHint().toString().trim().equalsIgnoreCase("Search by Address")){
            FilterState.addressSearch = s;
        } else if(searchView.getQueryHint().toString().trim().equalsIgnoreCase("Search by Phone")){
            FilterState.phoneSearch = s;
        }
        AppState.accountSearchPending = true;
        activity.refreshAccounts();
        InputMethodManager inputManager =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        return true;
    }
}
