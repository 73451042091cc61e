/*
 * Keeps FilterState in step with the duration radio group of DateRangeFragment. Each preset radio
 * stores a duration code and its radio id, and choosing the custom range also shows the start and
 * end date panel.
 */
package com.evdavel.dealer.fragments.calleridtrace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

final class DurationChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    /**
     * The custom date panel that DateRangeFragment passes in, shown only for the custom range
     * radio.
     */
    private final LinearLayout layout;

    DurationChangeListener(DateRangeFragment owner, LinearLayout l) {
        layout = l;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The panel is hidden first and reopened only
        // for the custom range.
        layout.setVisibility(View.GONE);
        // An id that matches no case leaves FilterState unchanged and the panel hidden.
        switch(checkedId) {
            case R.id.daterange_2hr_radio:
                FilterState.duration = "2h";
                FilterState.durationRadioId = R.id.daterange_2hr_radio;
            break;

            case R.id.daterange_8hr_radio:
                FilterState.duration = "8h";
                FilterState.durationRadioId = R.id.daterange_8hr_radio;
            break;

            case R.id.daterange_48hr_radio:
                FilterState.duration = "48h";
                FilterState.durationRadioId = R.id.daterange_48hr_radio;
            break;

            case R.id.daterange_1wk_radio:
                FilterState.duration = "7d";
                FilterState.durationRadioId = R.id.daterange_1wk_radio;
            break;

            case R.id.daterange_daterange_radio:
                // For "custom", the actual bounds come from the date buttons that
                // ApplyClickListener copies in, not from this code.
                FilterState.duration = "custom";
                FilterState.durationRadioId = R.id.daterange_daterange_radio;
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
