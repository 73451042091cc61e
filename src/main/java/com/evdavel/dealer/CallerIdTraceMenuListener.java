/*
 * Makes the menu item open the sliding date-range panel; returning false leaves the click unconsumed for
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
		activity.l();
		return false;
	}
}
