/*
 * Makes the menu item reload the caller ID trace; returning false leaves the click unconsumed for
 * further menu handling.
 */
package com.evdavel.dealer;

import com.actionbarsherlock.view.MenuItem;

final class CallerIdTraceMenuListener implements MenuItem.OnMenuItemClickListener
{
	private CallerIDTraceActivity activity;
	
	CallerIdTraceMenuListener(CallerIDTraceActivity a)
	{
		activity = a;
	}
	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		activity.reloadTrace();
		return false;
	}
}
