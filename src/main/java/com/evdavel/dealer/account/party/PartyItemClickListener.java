/*
 * Stores the tapped Facility in AppState.selectedFacility and then opens PartyListDataActivity,
 * which reads that field in onCreate, so the store must come before the start.
 */
package com.evdavel.dealer.account.party;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.Facility;

final class PartyItemClickListener implements AdapterView.OnItemClickListener
{
	private PartyListActivity activity;

	PartyItemClickListener(PartyListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppState.selectedFacility = (Facility) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, PartyListDataActivity.class));
	}
}
