/*
 * Passes the tapped row's position straight to navigateToDataScreen under the tools menu. The row
 * order in ToolsListFragment therefore decides which tool opens: position 0 for the first row, 1
 * for the second.
 */
package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.UIActivity;

final class ToolsItemClickListener implements AdapterView.OnItemClickListener {

	private ToolsListFragment fragment;

	ToolsItemClickListener(final ToolsListFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final UIActivity activity = (UIActivity) fragment.getActivity();
		activity.navigateToDataScreen(DealerConfig.menuTools, position);
	}
}
