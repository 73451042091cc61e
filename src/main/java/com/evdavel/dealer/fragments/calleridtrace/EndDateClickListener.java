/*
 * Opens the date picker for the end of the custom range when the end date button is tapped.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class EndDateClickListener implements android.view.View.OnClickListener {

    private DateRangeFragment fragment;
    EndDateClickListener(DateRangeFragment owner) {
        fragment = owner;
    }

    public final void onClick(View v) {
        // The mode has to be set before show so that DatePickerFragment picks the right initial
        // date and target button.
        DateRangeFragment.pickerMode = 2;
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(fragment.getFragmentManager(), "ends");
    }
}
