/*
 * When the account search box closes, rebuilds the options menu and hides the soft keyboard for
 * the search view's window.
 */
package com.evdavel.dealer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.widget.SearchView;

final class AccountSearchCloseListener implements SearchView.OnCloseListener {
    
    private UIActivity activity;
    private final SearchView searchView;
    
    AccountSearchCloseListener(UIActivity activity, SearchView searchView){
        this.activity = activity;
        this.searchView = searchView;
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean onClose() {
        
    	// A failure from invalidateOptionsMenu is ignored so that the keyboard is still hidden.
    	try
    	{
    		activity.invalidateOptionsMenu();
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
        InputMethodManager inputManager =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // True tells the SearchView the close was handled, so its default clear-and-collapse step
        // is skipped.
        return true;
    }
}
