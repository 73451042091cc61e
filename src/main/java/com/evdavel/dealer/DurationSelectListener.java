/*
 * Fills in a test window when a duration is picked: it reads the current time in the account's US
 * time zone into the activity's current* fields, builds a start string and an end string, and
 * normalizes both through SimpleDateFormat into startDateTime and endDateTime, which the
 * place-on-test tasks send. The date and time halves of each value are then shown on the four
 * start and end buttons.
 */
package com.evdavel.dealer;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdavel.state.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class DurationSelectListener implements AdapterView.OnItemSelectedListener {
	private AccountTestActivity activity;
	
	DurationSelectListener(AccountTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		((TextView)parent.getChildAt(0)).setTextColor(Color.rgb(212,91,46));
		try {
			Calendar mCal = Calendar.getInstance();
			// An id that TimeZone does not recognize yields GMT, so the fields then hold GMT time
			// rather than the call failing.
			mCal.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
			activity.currentYear = mCal.get(Calendar.YEAR);
			activity.currentMonth = mCal.get(Calendar.MONTH) + 1;
			activity.currentDay = mCal.get(Calendar.DAY_OF_MONTH);
			activity.currentHour = mCal.get(Calendar.HOUR_OF_DAY);
			activity.currentMinute = mCal.get(Calendar.MINUTE);
			activity.currentSecond = mCal.get(Calendar.SECOND);
		} catch(Exception ex) {
			activity.showError("Unknow Error 2-1");
		}
		
		StringBuilder startSb = new StringBuilder();
		StringBuilder endSb = new StringBuilder();
		
		// Parts are not zero padded, e.g. 9:05:07 becomes "9:5:7", which the parser still reads.
		startSb.append(activity.currentYear).append("-").append(activity.currentMonth).append("-").append(activity.currentDay)
		.append(" ").append(activity.currentHour).append(":").append(activity.currentMinute).append(":").append(activity.currentSecond);
		// The end time lies (selected position + 1) hours after the start time
		endSb.append(activity.currentYear).append("-").append(activity.currentMonth).append("-").append(activity.currentDay)
		.append(" ").append(activity.currentHour + position + 1).append(":").append(activity.currentMinute).append(":").append(activity.currentSecond);
		
		// The pattern has no seconds, so parsing stops after the minutes and the seconds are
		// dropped. SimpleDateFormat is lenient by default, so an hour past 23 rolls over: hour 22
		// with position 2 gives 25, which parses as 01 on the next day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateFormat.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
		try {
			Date startDate = dateFormat.parse(startSb.toString());
			Date endDate = dateFormat.parse(endSb.toString());
			
			// Formatting back gives zero-padded text, e.g. "09:05" for the time half.
			activity.startDateTime = dateFormat.format(startDate);
			activity.endDateTime = dateFormat.format(endDate);
			
			String startDate1 = "";
			String startTime1 = "";
			String endDate1 = "";
			String endTime1 = "";
			String[] startSplits = activity.startDateTime.split(" ");
			String[] endSplits = activity.endDateTime.split(" ");
			
			if(startSplits.length == 2) {
				startDate1 = startSplits[0];
				startTime1 = startSplits[1];
			}
			if(endSplits.length == 2) {
				endDate1 = endSplits[0];
				endTime1 = endSplits[1];
			}
			
			if(!startDate1.equalsIgnoreCase("") && !startTime1.equalsIgnoreCase("")) {
				activity.startDateButton.setText(startDate1);
				activity.startTimeButton.setText(startTime1);
			}
			if(!endDate1.equalsIgnoreCase("") && !endTime1.equalsIgnoreCase("")) {
				activity.endDateButton.setText(endDate1);
				activity.endTimeButton.setText(endTime1);
			}
		} catch(ParseException e) {
			// On a parse failure the window fields and buttons keep their previous values.
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
