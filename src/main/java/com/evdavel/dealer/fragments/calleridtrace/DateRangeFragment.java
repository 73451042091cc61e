/*
 * Dialog for choosing the time window of a caller ID trace, either as a preset duration radio or
 * as a custom start and end date. Its static fields (the two date buttons, a default date and
 * pickerMode) are shared with DatePickerFragment and the click listeners in this package. All
 * choices are stored in FilterState, so reopening the dialog restores the last selection.
 * onCreateView has to run before onActivityCreated, which reads rootView.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

import java.util.Calendar;
import java.util.TimeZone;

public final class DateRangeFragment extends DialogFragment {
    private Button applyButton;
    private View rootView;
    /**
     * Static so that DatePickerFragment and ApplyClickListener can read and relabel the buttons
     * without a reference to the fragment.
     */
    static Button startButton;
    static Button endButton;
    /**
     * The default start date, with a 1-based month; DatePickerFragment opens its picker from these
     * values.
     */
    static int year;
    static int month;
    static int day;
    // 1 while picking the start date, 2 while picking the end date
    static int pickerMode = 0;

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calendar.add rolls across month and year boundaries, so year, month and day stay
        // consistent after going back two days.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // The default start is two days back, in whichever month and year that falls.
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        startButton = (Button)rootView.findViewById(R.id.daterange_start_btn);
        endButton = (Button)rootView.findViewById(R.id.daterange_end_btn);
        // A saved start date wins over the computed default; a null or empty one falls back to it.
        if(FilterState.startDate != null && FilterState.startDate.length() != 0)
            startButton.setText(FilterState.startDate);
        else
            startButton.setText((new StringBuilder()).append(year).append("-").append(month).append("-").append(day).append(" ").toString());
        if(FilterState.endDate != null && FilterState.endDate.length() != 0)
            endButton.setText(FilterState.endDate);
        else {
            // The default end is today.
            calendar.add(Calendar.DAY_OF_MONTH, 2);
            endButton.setText((new StringBuilder()).append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH)+1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ").toString());
        }
        LinearLayout rangeLayout = (LinearLayout)rootView.findViewById(R.id.layout_date_range);
        // The custom range panel stays hidden unless the saved choice is the date
        // range radio.
        rangeLayout.setVisibility(View.GONE);
        RadioGroup radioGroup = (RadioGroup)rootView.findViewById(R.id.time_duration_filterGroup);
        // A radio id of 0 means that nothing has been chosen yet.
        if(FilterState.durationRadioId != 0) {
            if(FilterState.durationRadioId == R.id.daterange_daterange_radio) {
                rangeLayout.setVisibility(View.VISIBLE);
                // Restores both saved dates onto the buttons for the custom range, even if they
                // were empty.
                startButton.setText(FilterState.startDate);
                endButton.setText(FilterState.endDate);
                radioGroup.check(FilterState.durationRadioId);
            }else{
                radioGroup.check(FilterState.durationRadioId);
            }
        }else{
            // The listener is attached only after this check, so it does not fire for the initial
            // selection, and the 48h default is written to FilterState here instead.
            radioGroup.check(R.id.daterange_48hr_radio);
            FilterState.duration = "48h";
            FilterState.durationRadioId = R.id.daterange_48hr_radio;
        }

        // From here on, each radio change updates FilterState through DurationChangeListener.
        radioGroup.setOnCheckedChangeListener(new DurationChangeListener(this, rangeLayout));
        startButton.setOnClickListener(new StartDateClickListener(this));
        endButton.setOnClickListener(new EndDateClickListener(this));
        applyButton = (Button)rootView.findViewById(R.id.daterange_apply_btn);
        applyButton.setOnClickListener(new ApplyClickListener(this));
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_date_range, null);
        return rootView;
    }
}
