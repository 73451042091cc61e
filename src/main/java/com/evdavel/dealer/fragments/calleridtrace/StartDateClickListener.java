/*
 * Opens the date picker for the start of the custom range when the start date button is tapped.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class StartDateClickListener implements android.view.View.OnClickListener {

    private DateRangeFragment fragment;
    StartDateClickListener(DateRangeFragment owner) {
        fragment = owner;
    }

    public final void onClick(View v) {
        // The mode has to be set before show so that DatePickerFragment uses the unshifted default
        // date and relabels the start button.
        DateRangeFragment.pickerMode = 1;
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(fragment.getFragmentManager(), "starts");
    }
}
