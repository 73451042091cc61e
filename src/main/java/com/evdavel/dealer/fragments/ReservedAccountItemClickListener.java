/*
 * Handles a tap on a reserved account row. It stores the row's PhoneItem in
 * AppState.selectedReservedAccount and saves the list's first visible position so
 * ReservedAccountsFragment can restore the scroll. It then opens the data screen with menuReserved.
 */
package com.evdavel.dealer.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.PhoneItem;

final class ReservedAccountItemClickListener implements AdapterView.OnItemClickListener {

	private ReservedAccountsFragment fragment;
	 

	ReservedAccountItemClickListener(ReservedAccountsFragment reservedAccountsFragment) {
		this.fragment = reservedAccountsFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The empty placeholder row can also be selected and stored here.
		AppState.selectedReservedAccount = (PhoneItem)parent.getItemAtPosition(position);

		AppState.reservedListPosition = fragment.listView.getFirstVisiblePosition();
		 
		UIActivity act = (UIActivity) fragment.getActivity();

		act.navigateToDataScreen(DealerConfig.menuReserved, 0);
	}
}
