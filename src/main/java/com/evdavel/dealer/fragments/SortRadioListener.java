/*
 * Maps the checked sort button to a FilterState sort key ("name", "account", "city" or "date") and
 * stores the button id, which FilterFragment uses to restore the selection. Unknown ids change
 * nothing, and the fragment passed to the constructor is not kept.
 */
package com.evdavel.dealer.fragments;

import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

final class SortRadioListener implements RadioGroup.OnCheckedChangeListener {

	SortRadioListener(final FilterFragment parentFragment) {
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		switch (checkedId) {
		case R.id.sort_name:
			FilterState.sortKey = "name";
			FilterState.sortSelectionId = R.id.sort_name;
			break;
		case R.id.sort_account:
			FilterState.sortKey = "account";
			FilterState.sortSelectionId = R.id.sort_account;
			break;
		case R.id.sort_city:
			FilterState.sortKey = "city";
			FilterState.sortSelectionId = R.id.sort_city;
			break;
		case R.id.sort_date:
			FilterState.sortKey = "date";
			FilterState.sortSelectionId = R.id.sort_date;
			break;
		}
	}
}
