/*
 * Applies the chosen filter from the date range dialog. It copies the two button labels into
 * FilterState and then asks the activity to run m and fetchTrace, in that order.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.view.View;

import com.evdavel.state.FilterState;
import com.evdavel.dealer.CallerIDTraceActivity;

final class ApplyClickListener implements android.view.View.OnClickListener {

    private DateRangeFragment fragment;
    ApplyClickListener(DateRangeFragment owner) {
        fragment = owner;
    }

    public final void onClick(View v) {
        // The button labels are copied even when a preset duration is checked, so FilterState
        // always carries some start and end text.
        FilterState.startDate = DateRangeFragment.startButton.getText().toString();
        FilterState.endDate = DateRangeFragment.endButton.getText().toString();
        CallerIDTraceActivity activity = (CallerIDTraceActivity)fragment.getActivity();
        activity.m();
        activity.fetchTrace();
    }
}
