/*
 * Prepares the shared search view for an address search: clears the account, name and phone
 * criteria, then sets the hint SearchSubmitListener matches to fill addressSearch, expands the
 * view and attaches it to the submenu's item; addressSearch stays until submit resets it.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.evdavel.state.FilterState;

final class SearchAddressFilterListener implements MenuItem.OnMenuItemClickListener {
    
    private final SearchView searchView;
    private final SubMenu subMenu;
    
    SearchAddressFilterListener(UIActivity activity, SearchView searchView, SubMenu subMenu){
        this.searchView = searchView;
        this.subMenu = subMenu;
    }    
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FilterState.accountSearch = "";
        FilterState.nameSearch = "";
        FilterState.phoneSearch = "";
        searchView.setQueryHint("Search by Address");
        searchView.setIconified(false);
        subMenu.getItem().setActionView(searchView);
        return false;
    }
}
