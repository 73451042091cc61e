/*
 * Prepares the shared search view for an account search: clears the name, address and phone
 * criteria, then sets the hint SearchSubmitListener matches to fill accountSearch, expands the
 * view and attaches it to the submenu's item.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.FilterState;

final class SearchAccountFilterListener implements MenuItem.OnMenuItemClickListener {
    
    private final SearchView searchView;
    private final SubMenu subMenu;
    
    SearchAccountFilterListener(UIActivity activity, SearchView searchView, SubMenu subMenu){
        this.searchView = searchView;
        this.subMenu = subMenu;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // accountSearch is kept until submit, where SearchSubmitListener resets all four criteria
        // anyway.
        FilterState.addressSearch = "";
        FilterState.nameSearch = "";
        FilterState.phoneSearch = "";
        searchView.setQueryHint("Search by Account");        
        searchView.setIconified(false);
        subMenu.getItem().setActionView(searchView);
        return false;
    }
}
