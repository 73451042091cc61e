/*
 * Menu listener for Refresh that reloads the account screen through AccountDataActivity.reload.
 */
package com.evdavel.dealer.account;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class RefreshMenuListener implements OnMenuItemClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	RefreshMenuListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}

	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	// clicking on the refresh menu item
	@Override
	public final boolean onMenuItemClick(MenuItem arg0)
	{
	    // Returning false marks the click as not consumed, even though the reload has already been
	    // started.
	    activity.reload();
	    return false;
	}
}
