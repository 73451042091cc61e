package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.model.ConditionRecord;
import com.evdavel.state.AppState;

/**
 * Stores the tapped row as the selected testing account and opens its detail only for inactive rows,
 * which skips headers and the empty placeholder.
 */
final class TestingItemClickListener implements AdapterView.OnItemClickListener {

	private TestingListFragment fragment;

	TestingItemClickListener(final TestingListFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final ConditionRecord item = (ConditionRecord) parent
				.getItemAtPosition(position);
		AppState.selectedAccount = item;

		if (item.active == false)
			fragment.openTestDetail();
	}
}
