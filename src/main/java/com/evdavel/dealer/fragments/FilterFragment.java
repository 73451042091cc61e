/*
 * Filter screen whose two radio groups mirror FilterState. onActivityCreated checks the button
 * stored in FilterState, or the default, before attaching the change listeners, and then binds
 * Apply and Reset. The radio listeners write each choice into FilterState as soon as it is made,
 * and Apply and Reset start the account refresh.
 */
package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.evdavel.dealer.R;
import com.evdavel.state.FilterState;

public final class FilterFragment extends Fragment {

	private View rootView;
	private Button applyButton;
	private Button resetButton;

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initialize flag toggle radio group and listener
		final RadioGroup flagRadio = (RadioGroup) rootView
				.findViewById(R.id.flag_selection);
		// A stored id of zero means no choice has been made, as after a reset, so the default is
		// checked and written back.
		if (FilterState.flagSelectionId != 0) { // specific radio button was
												// previously selected
			flagRadio.check(FilterState.flagSelectionId);
		} else { // default to All
			flagRadio.check(R.id.flag_all);
			FilterState.flagSelectionId = R.id.flag_all;
		}
		// Attached after check() so that restoring the stored selection does not call the
		// listener.
		flagRadio.setOnCheckedChangeListener(new FlagRadioListener(this));

		// initialize sort toggle radio group and listener
		final RadioGroup sortRadio = (RadioGroup) rootView
				.findViewById(R.id.sort_selection);
		if (FilterState.sortSelectionId != 0) { // specific radio button was
												// previously selected
			sortRadio.check(FilterState.sortSelectionId);
		} else { // default to date
			// Date is the default sort, matching the "date" key that FilterResetListener stores.
			sortRadio.check(R.id.sort_date);
			FilterState.sortSelectionId = R.id.sort_date;
		}
		sortRadio.setOnCheckedChangeListener(new SortRadioListener(this));

		// bind button events
		applyButton = (Button) rootView.findViewById(R.id.apply_button);
		applyButton
				.setOnClickListener(new FilterApplyListener(this));

		resetButton = (Button) rootView.findViewById(R.id.reset_button);
		resetButton
				.setOnClickListener(new FilterResetListener(this));
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.fragment_filter, null);

		return rootView;
	}
}
