/*
 * Shows a date picker for one end of the range, chosen by the static DateRangeFragment.pickerMode:
 * 1 for start, 2 for end. The picked date is written both to FilterState and to the matching
 * button's label.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;

import com.evdavel.state.FilterState;

public final class DatePickerFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if(DateRangeFragment.pickerMode == 1)
            return new DatePickerDialog(getActivity(), this, DateRangeFragment.year, DateRangeFragment.month-1, DateRangeFragment.day);
        if(DateRangeFragment.pickerMode == 2)
            return new DatePickerDialog(getActivity(), this, DateRangeFragment.year, DateRangeFragment.month-1, DateRangeFragment.day+2);
        else
            return new DatePickerDialog(getActivity(), this, DateRangeFragment.year, DateRangeFragment.month-1, DateRangeFragment.day);
    }

    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // The month is converted back to 1-based, and nothing is zero-padded: a month index of 2
        // and day 5 give "-3-5" after the year, followed by a trailing space that matches
        // DateRangeFragment's default labels.
        StringBuilder strDate = (new StringBuilder()).append(year).append("-").append(month+1).append("-").append(day).append(" ");
        if(DateRangeFragment.pickerMode == 1) {
            Log.e("SELECT START DATE:", strDate.toString());
            FilterState.startDate = strDate.toString();
            DateRangeFragment.startButton.setText(strDate.toString());
        } else
        if(DateRangeFragment.pickerMode == 2) {
            Log.e("SELECT END DATE:", strDate.toString());
            FilterState.endDate = strDate.toString();
            DateRangeFragment.endButton.setText(strDate.toString());
        }
    }
}
