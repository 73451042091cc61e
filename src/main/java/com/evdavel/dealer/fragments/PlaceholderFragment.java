/*
 * Inflates the placeholder layout with no parent view and returns it. There is no data, no
 * listener and no other lifecycle work.
 */
package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavel.dealer.R;

public final class PlaceholderFragment extends Fragment {

	private View rootView;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_placeholder, null);

		return rootView;
	}
}
