/*
 * Handles a time chosen in a TimePickerDialog for either the start or the end of the test window,
 * as set by activity.timeTarget. The time is zero-padded to "HH:mm", shown underlined on the
 * matching button, and stored as text and as separate hour and minute values. It is then joined
 * with the date text chosen earlier and passed through a formatter to produce startDateTime or
 * endDateTime. If that date text does not parse, the error is logged and the stored date-time
 * keeps its old value.
 */
package com.evdavel.dealer;

import android.app.TimePickerDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.TimePicker;

import com.evdavel.state.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private AccountTestActivity activity;

    TimeSetListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The zone ID is "US/" plus AppState.timeZone. TimeZone.getTimeZone returns GMT for an ID
        // it does not recognise.
        formatter.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
        // Example: 9 hours and 5 minutes become "09:05". Two-digit values are used as they are.
        String selectHour = String.valueOf(hourOfDay).length() == 1 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
        String hourPrefix = selectHour + ":";
        String pickerTime = String.valueOf(minute).length() == 1 ? hourPrefix + "0" + String.valueOf(minute) : hourPrefix + String.valueOf(minute);
        SpannableString content = new SpannableString(pickerTime);
        content.setSpan(new UnderlineSpan(), 0, pickerTime.length(), 0);
        // 1 = start time is being picked, 2 = end time
        if (this.activity.timeTarget == 1) {
            this.activity.startTimeButton.setText(content);
            this.activity.startTimeText = pickerTime;
            this.activity.startHour = hourOfDay;
            this.activity.startMinute = minute;
            try {
                // Parses and then formats with the same pattern and zone. The trailing ":00" lies
                // outside the pattern and is ignored, so "D 09:05:00" comes back as "D 09:05".
                this.activity.startDateTime = formatter.format(formatter.parse(this.activity.startDateText + " " + pickerTime + ":00"));
            } catch (ParseException e) {
                Log.e("AccountTestActivity", e.toString());
            }
        } else if (this.activity.timeTarget == 2) {
            this.activity.endTimeButton.setText(content);
            this.activity.endTimeText = pickerTime;
            this.activity.endHour = hourOfDay;
            this.activity.endMinute = minute;
            try {
                this.activity.endDateTime = formatter.format(formatter.parse(this.activity.endDateText + " " + pickerTime + ":00"));
            } catch (ParseException e2) {
                Log.e("AccountTestActivity", e2.toString());
            }
        }
        // Runs on every call, including one where timeTarget is neither 1 nor 2 and nothing else
        // changes.
        Log.e("selectStartHour", String.valueOf(this.activity.startHour));
        Log.e("selectStartMinute", String.valueOf(this.activity.startMinute));
        Log.e("selectEndHour", String.valueOf(this.activity.endHour));
        Log.e("selectEndMinute", String.valueOf(this.activity.endMinute));
    }
}
