/*
 * Menu listener for View On Map that starts an AddressLookupTask for the account screen.
 */
package com.evdavel.dealer.account;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class ViewOnMapMenuListener implements OnMenuItemClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	ViewOnMapMenuListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}

	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	// clicking on the view on map menu item
	@Override
	public final boolean onMenuItemClick(MenuItem arg0)
	{
		try
		{
			// A new task is built on every click. Any exception while creating or starting it is
			// ignored, and false is returned either way.
			AddressLookupTask addressLookupTask = new AddressLookupTask(activity);
			addressLookupTask.execute();
		}
		// for any exception, do nothing
		catch (Exception e)
		{
		  // do nothing
		}
	    
	    return false;
	}
}
