/*
 * Starts a caller ID trace from the history screen. It sets returnCode to fromHistory, hands the
 * event's phone number to FilterState.savedTraceNumber, opens CallerIDTraceActivity and finishes
 * the history screen.
 */
package com.evdavel.dealer;

import android.content.Intent;
import android.view.View;

import com.evdavel.config.DealerConfig;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class CallerIdTraceButtonListener implements View.OnClickListener
{
	private HistoryDataActivity activity;
	
	CallerIdTraceButtonListener(HistoryDataActivity a)
	{
		activity = a;
	}
	@Override
	public final void onClick(View v)
	{
		AppState.returnCode = DealerConfig.fromHistory;
        FilterState.savedTraceNumber = activity.phoneNumber;
        activity.startActivity(new Intent(activity, CallerIDTraceActivity.class));
	    activity.finish();
	}
}
