package com.evdavel.dealer.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;

import com.evdavel.state.FilterState;

/**
 * Date picker for the start and end dates of the history filter.
 */
public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	/**
	 * Create and display an android.app.DatePickerDialog.
	 * @see android.support.v4.app.DialogFragment.onCreateDialog
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		/**
		 * The mode is set by the start and end date buttons: 1=start date, 2=end date
		 */
		if (HistoryFilterFragment.pickerMode == 1) {
			// Takes one from the month because DatePickerDialog counts months from 0 and
			// HistoryFilterFragment stored them from 1.
			return new DatePickerDialog(getActivity(), this, HistoryFilterFragment.year, HistoryFilterFragment.month - 1, HistoryFilterFragment.day);
		} else if (HistoryFilterFragment.pickerMode == 2) {
			// The end picker opens at day + 2, matching the default end date in HistoryFilterFragment.
			return new DatePickerDialog(getActivity(), this, HistoryFilterFragment.year, HistoryFilterFragment.month - 1, HistoryFilterFragment.day + 2);
		} else {
			// Any other mode opens at the start default but onDateSet then ignores the choice.
			return new DatePickerDialog(getActivity(), this, HistoryFilterFragment.year, HistoryFilterFragment.month - 1, HistoryFilterFragment.day);
		}
	}

	/**
	 * Set's the date in the the target fragment's date button.
	 * @see android.app.DatePickerDialog.OnDateSetListener.onDateSet
	 */
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker gives a 0-based month, so one is added, e.g. month 2 becomes "2020-3-5 ".
		String selections = year + "-" + (month + 1) + "-" + day + " ";
		// The mode is read when the date is set, not when the dialog opened, so it relies on no
		// other button having changed it in between.
		if (HistoryFilterFragment.pickerMode == 1) {
			Log.e("SELECT START DATE:", selections);
			FilterState.startDate = selections;
			HistoryFilterFragment.startButton.setText(selections);
		} else if (HistoryFilterFragment.pickerMode == 2) {
			Log.e("SELECT END DATE:", selections);
			FilterState.endDate = selections;
			HistoryFilterFragment.endButton.setText(selections);
		}
	}
}
