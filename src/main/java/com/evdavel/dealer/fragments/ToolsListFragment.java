/*
 * Shows a fixed list of two tools as title and subtitle rows through a TextPairAdapter. Taps go to
 * ToolsItemClickListener, which forwards the row position. Rows are added in onActivityCreated
 * after the adapter is set, and their order is the position each tap sends.
 */
package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.adapters.TextPairAdapter;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.models.PersonRecord;

import java.util.ArrayList;

public final class ToolsListFragment extends SherlockListFragment {

	private View rootView;
	private ListView listView;
	private TextPairAdapter toolsAdapter;
	/**
	 * Backing list shared with the adapter. Its order fixes the tool positions: the manuals
	 * directory at 0 and the caller ID trace at 1.
	 */
	private ArrayList items = new ArrayList();

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = (ListView) rootView.findViewById(android.R.id.list);

		final UIActivity activity = (UIActivity) getActivity();

		// assemble the listview
		toolsAdapter = new TextPairAdapter(
				activity, R.layout.text_pair_row,
				items);
		listView.setOnItemClickListener(new ToolsItemClickListener(this));
		listView.setAdapter(toolsAdapter);

		try {
			// alarm sheet dir
			final PersonRecord record = new PersonRecord();
			// title and subtitle are the two lines of the TextPairAdapter row.
			// The trailing newlines add space below the subtitle.
			record.title = "Alarm Manuals Directory";
			record.subtitle = "View repository of alarm manuals\n\n";

			items.add(record);

			toolsAdapter.notifyDataSetChanged();

			// caller id trace
			final PersonRecord record2 = new PersonRecord();
			record2.title = "CallerID Trace";
			record2.subtitle = "View CallerID of signals received\n\n";

			items.add(record2);

		} catch (final Exception ex) {
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		// Inflated with no parent view. onActivityCreated finds the list in it by
		// android.R.id.list.
		rootView = inflater.inflate(R.layout.fragment_tools_list, null);

		return rootView;
	}
}
