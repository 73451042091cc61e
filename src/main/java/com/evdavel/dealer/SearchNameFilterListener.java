/*
 * Prepares the shared search view for a name search: clears the account, address and phone
 * criteria, then sets the hint SearchSubmitListener matches to fill nameSearch, expands the view
 * and attaches it to the submenu's item; nameSearch stays until submit resets it.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.FilterState;

final class SearchNameFilterListener implements MenuItem.OnMenuItemClickListener {
    
    private final SearchView searchView;
    private final SubMenu subMenu;
    
    SearchNameFilterListener(UIActivity activity, SearchView searchView, SubMenu subMenu){
        this.searchView = searchView;
        this.subMenu = subMenu;
    }    
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FilterState.accountSearch = "";
        FilterState.addressSearch = "";
        FilterState.phoneSearch = "";
        searchView.setQueryHint("Search by Name");
        searchView.setIconified(false);
        subMenu.getItem().setActionView(searchView);
        return false;
    }
}
