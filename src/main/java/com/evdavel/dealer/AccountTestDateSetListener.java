/*
 * Applies a date picked on the account test screen to either the start or the end fields of
 * AccountTestActivity, chosen by its dateTarget. It writes an underlined label to the button,
 * keeps the raw date text, and rebuilds the combined date-time string from that date and the
 * stored time text. If parsing fails, the date-time field keeps its previous value.
 */
package com.evdavel.dealer;

import android.app.DatePickerDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.DatePicker;

import com.evdavel.state.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class AccountTestDateSetListener implements DatePickerDialog.OnDateSetListener {
    
    private AccountTestActivity activity;
    
    AccountTestDateSetListener(AccountTestActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, hence the +1, and no field is padded, so month index 2
        // and day 5 give Y-3-5.
        String s = year + "-" + (month + 1) + "-" + day + " ";
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        // Parse and format share one formatter and time zone, so the clock time survives the round
        // trip; parsing stops after the minutes and ignores the appended :00, and formatting
        // zero-pads, e.g. Y-3-5 14:30:00 becomes Y-03-05 14:30.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
        // 1 = start date picker, 2 = end date picker
        if (activity.dateTarget == 1) {
            activity.startDateButton.setText(spannableString);
            activity.startDateText = String.valueOf(year) + "-" + (month + 1) + "-" + day;
            
            String s1 = activity.startDateText + " " + activity.startTimeText + ":00";
            try {                
                Date date = dateFormat.parse(s1);                
                activity.startDateTime = dateFormat.format(date);
            } catch (ParseException e) {
                Log.e("AccountTestActivity", e.toString());
            }
        } else if (activity.dateTarget == 2) {
            activity.endDateButton.setText(spannableString);
            activity.endDateText = String.valueOf(year) + "-" + (month + 1) + "-" + day;
            
            String s1 = activity.endDateText + " " + activity.endTimeText + ":00";            
            try {                
                Date date = dateFormat.parse(s1);                
                activity.endDateTime = dateFormat.format(date);
            } catch (ParseException e) {
                Log.e("AccountTestActivity", e.toString());
            }
        }
    }
}
