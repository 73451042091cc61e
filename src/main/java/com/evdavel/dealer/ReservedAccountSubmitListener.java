/*
 * Sends the reserved account on to the main screen as a date-and-account filter covering the last
 * week.
 */
package com.evdavel.dealer;

import android.content.Intent;
import android.view.View;

import com.evdavel.config.DealerConfig;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

import java.util.Calendar;
import java.util.TimeZone;


final class ReservedAccountSubmitListener implements View.OnClickListener {

	private ReservedAccountDataActivity activity;

	ReservedAccountSubmitListener(ReservedAccountDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		Calendar mCalendar = Calendar.getInstance();
		
		try {
		
			// An unknown zone id makes TimeZone fall back to GMT rather than throw.
			mCalendar.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
			// one week back; the calendar rolls month and year over
			mCalendar.add(Calendar.DAY_OF_MONTH, -7);
			int pYear = mCalendar.get(Calendar.YEAR);
			// Calendar months count from 0, hence the +1.
			int pMonth = mCalendar.get(Calendar.MONTH) + 1;
			int pDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			// Parts are not zero-padded, so month 3 and day 5 give year-3-5.
			String pastDate = "" + pYear + "-" + pMonth + "-" + pDay;
			
			FilterState.periodId = R.id.custom_date;
			AppState.reservedAccountFlow = true;
			FilterState.startDate = pastDate;
			// A null account throws here; the catch drops it and the screen stays open.
			FilterState.searchText = activity.account.accountNumber;
			AppState.menuPosition = DealerConfig.menuHistory;
			
			activity.startActivity(new Intent(activity, UIActivity.class));
			activity.finish();
		
		} catch (Exception e) {
		}
	}

}
