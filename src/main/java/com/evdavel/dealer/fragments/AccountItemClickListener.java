/*
 * Handles taps on the account list by saving the chosen account number, scroll position and row
 * index into AppState, then asking the activity to open the accounts data screen at index 0.
 */
package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.AccountItem;
import com.evdavel.state.AppState;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {

	private AccountListFragment fragment;

	AccountItemClickListener(final AccountListFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final AccountItem item = (AccountItem) parent
				.getItemAtPosition(position);
		// The "No results" row stands for no account.
		if (item.accountNumber == null) {
			return;
		}
		AppState.accountNumber = item.accountNumber;
		// AccountListFragment passes this value to setSelection when the list is rebuilt, so
		// returning to the list lands near the tapped row.
		AppState.accountListScroll = fragment.listView.getFirstVisiblePosition();
		AppState.selectedAccountIndex = position;

		final UIActivity activity = (UIActivity) fragment.getActivity();
		activity.navigateToDataScreen(DealerConfig.menuAccounts, 0);
	}
}
