/*
 * Keeps FilterState's period label and radio id in step with the history filter's period radio
 * group. The custom start and end date row is shown only while the custom choice is checked.
 */
package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

/**
 * Class for "period" filter selection callback.
 */
final class PeriodChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final LinearLayout customLayout;

	PeriodChangeListener(HistoryFilterFragment ff, LinearLayout ll) {
		customLayout = ll;
	}

	/**
	 * Callback for "period" filter selection.
	 */
	@Override
	public final void onCheckedChanged(RadioGroup rg, int id) {
		// Hidden first, so every choice except custom ends with the row hidden. An id outside the
		// five cases hides it and leaves FilterState unchanged.
		customLayout.setVisibility(View.GONE);
		switch (id) {
		case R.id.dateGroup_2h:
			FilterState.period = "2h";
			FilterState.periodId = R.id.dateGroup_2h;
			break;
		case R.id.dateGroup_8h:
			FilterState.period = "8h";
			FilterState.periodId = R.id.dateGroup_8h;
			break;
		case R.id.dateGroup_24h:
			FilterState.period = "24h";
			FilterState.periodId = R.id.dateGroup_24h;
			break;
		case R.id.dateGroup_48h:
			FilterState.period = "48h";
			FilterState.periodId = R.id.dateGroup_48h;
			break;
		case R.id.custom_date:
			FilterState.period = "custom";
			FilterState.periodId = R.id.custom_date;
			customLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
