/*
 * Puts the shared search view into format mode: its hint is the exact text
 * AccountFormatSearchListener compares on submit, so changing either one breaks the routing. The
 * view is expanded and attached to the submenu's item.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;

final class QueryHintFormatListener implements MenuItem.OnMenuItemClickListener {
    
    private final SearchView searchView;
    private final SubMenu subMenu;
    
    QueryHintFormatListener(UIActivity activity, SearchView searchView, SubMenu subMenu){        
        this.searchView = searchView;
        this.subMenu = subMenu;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        searchView.setQueryHint("Search by Format");
        searchView.setIconified(false);
        subMenu.getItem().setActionView(searchView);
        return false;
    }
}
