package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.dealer.R;

/**
 * Sample list screen. Once the activity exists, it fills an IconListAdapter with twenty identical
 * "Sample List" rows that use the system search icon, then sets that adapter on the list. The view
 * comes from the sample list layout, inflated without a parent.
 */
public class SampleListFragment extends SherlockListFragment {

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final IconListAdapter adapter = new IconListAdapter(this, getActivity());
		for (int i = 0; i < 20; i++) {
			adapter.add(new IconItem(this, "Sample List",
					android.R.drawable.ic_menu_search));
		}

		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sample_list, null);
	}
}
