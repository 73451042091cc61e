package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Dialog with the history filter settings.
 */
public final class HistoryFilterFragment extends DialogFragment {
	private Button applyButton;
	private View rootView;
	/**
	 * These fields are static and shared with DatePickerFragment and the click listeners, so only
	 * one filter dialog's state is valid at a time.
	 */
	static int year;
	static int month;
	static int day;
	static Button startButton;
	static Button endButton;
	/**
	 * 1 means the start date is being picked, 2 the end date; set by the date buttons before the
	 * picker opens.
	 */
	static int pickerMode = 0;
	private Button resetButton;

	/**
	 * Define layout and set up buttons.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Get current year, month and day
		int day_of_month;
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getDefault());
		// The default start is two days back, in whichever month and year that falls.
		c.add(Calendar.DAY_OF_MONTH, -2);
		year = c.get(Calendar.YEAR);
		// Calendar months count from 0; one is added here for display, and DatePickerFragment
		// takes it off again.
		month = c.get(Calendar.MONTH) + 1;
		day_of_month = c.get(Calendar.DAY_OF_MONTH);
		day = day_of_month;

		// Start and end date buttons: stored values or defaults.
		startButton = (Button) rootView.findViewById(R.id.filter2_history_from_button);
		endButton = (Button) rootView.findViewById(R.id.filter2_history_end_button);
		if (FilterState.startDate != null && FilterState.startDate.length() != 0) {
			startButton.setText(FilterState.startDate);
		} else {
			// Dates are written as unpadded "y-M-d " with a trailing space, e.g. "2020-3-5 ", the
			// same form DatePickerFragment writes.
			String monthS = year + "-" + month + "-" + day + " ";
			startButton.setText(monthS);
		}
		if (FilterState.endDate != null && FilterState.endDate.length() != 0) {
			endButton.setText(FilterState.endDate);
			Log.e("END", FilterState.endDate);
		} else {
			// The default end is today.
			c.add(Calendar.DAY_OF_MONTH, 2);
			String monthS = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " ";
			endButton.setText(monthS);
		}
		LinearLayout customDateLayout = (LinearLayout) rootView.findViewById(R.id.filterLayout2);
		// Initially hide calendars
		customDateLayout.setVisibility(View.GONE);

		// Filter types : set and apply the filter types that are already selected.
		CheckBox noOpenCloseBox = (CheckBox) rootView.findViewById(R.id.callFilterCheckbox);
		noOpenCloseBox.setChecked(FilterState.callFilter1);
		noOpenCloseBox.setOnCheckedChangeListener(new FirstCheckListener(this));
		CheckBox noAutoTestBox = (CheckBox) rootView.findViewById(R.id.callFilterCheckbox2);
		noAutoTestBox.setChecked(FilterState.callFilter2);
		noAutoTestBox.setOnCheckedChangeListener(new SecondCheckListener(this));
		CheckBox signalsOnlyBox = (CheckBox) rootView.findViewById(R.id.callFilterCheckbox3);
		signalsOnlyBox.setChecked(FilterState.callFilter3);
		signalsOnlyBox.setOnCheckedChangeListener(new ThirdCheckListener(this));

		// Date filters : set and apply date filter types that are already selected.
		RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.dateGroup);
		// A periodId of 0 means no period was ever chosen, so the dialog falls back to 8h and
		// saves it.
		if (FilterState.periodId != 0) {
			if (FilterState.periodId == R.id.custom_date) {
				customDateLayout.setVisibility(View.VISIBLE);
				// For a custom period the stored dates replace the defaults set above, even when
				// they are empty.
				startButton.setText(FilterState.startDate);
				endButton.setText(FilterState.endDate);
				rg.check(FilterState.periodId);
			} else {
				rg.check(FilterState.periodId);
			}
		} else {
			rg.check(R.id.dateGroup_8h);
			FilterState.period = "8h";
			FilterState.periodId = R.id.dateGroup_8h;
		}
		// The listener is added after rg.check so that restoring the saved selection does not fire
		// it.
		rg.setOnCheckedChangeListener(new PeriodChangeListener(this, customDateLayout));

		startButton.setOnClickListener(new StartDateClickListener(this));
		endButton.setOnClickListener(new EndDateClickListener(this));
		applyButton = (Button) rootView.findViewById(R.id.filter2_save_changes);
		applyButton.setOnClickListener(new ApplyClickListener(this));
		resetButton = (Button) rootView.findViewById(R.id.filter2_reset_defaults);
		resetButton.setOnClickListener(new ResetClickListener(this));
	}

	/**
	 * Inflate the fragment's layout.
	 * 
	 * @see android.support.v4.app.Fragment.onCreateView
	 * @return The inflated layout View.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		this.rootView = inflater.inflate(R.layout.filter_history_dateview2, null);
		return this.rootView;
	}
}
