/*
 * Drives the side menu. buildMenu fills an IconTextAdapter with eight MainMenuEntry rows in a
 * fixed order and gives the blue icon to the row whose id matches AppState.menuPosition. A click
 * stores the row's id in AppState.menuPosition, sets per-screen flags for Dashboard and Nearby,
 * hands the id to UIActivity.selectMenuItem, and rebuilds the menu so the highlight moves. onStart
 * also rebuilds it, so the menu reflects a menuPosition changed while it was stopped.
 */
package com.evdavel.dealer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.state.AppState;

/**
 * Main app menu.
 */
public final class MainMenuFragment extends SherlockListFragment {

	private IconTextAdapter adapter;
	private ListView listView;
	private TextView versionView;
	private View rootView;

	/**
	 * Creates the main menu items.
	 */
	private void buildMenu() {
		// Clearing first keeps repeated calls from onStart, onActivityCreated and clicks from
		// stacking duplicate rows.
		if (!adapter.isEmpty()) {
			adapter.clear();
		}
		// Each row compares its own id to menuPosition, and Dashboard uses the literal 0 as its
		// id. A matching row gets the _blue drawable; if menuPosition matches no id, every row
		// shows its plain icon.
		if (AppState.menuPosition == 0) {
			adapter.add(new MainMenuEntry(this, 0, "Dashboard", R.drawable.dashboard_blue));
		} else {
			adapter.add(new MainMenuEntry(this, 0, "Dashboard", R.drawable.dashboard));
		}
		if (AppState.menuPosition == DealerConfig.menuAccounts) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuAccounts, "Accounts", R.drawable.accounts_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuAccounts, "Accounts", R.drawable.accounts));
		}
		if (AppState.menuPosition == DealerConfig.menuNearby) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuNearby, "Nearby", R.drawable.nearby_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuNearby, "Nearby", R.drawable.nearby));
		}
		if (AppState.menuPosition == DealerConfig.menuTesting) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuTesting, "Testing", R.drawable.testing_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuTesting, "Testing", R.drawable.testing));
		}
		if (AppState.menuPosition == DealerConfig.menuHistory) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuHistory, "History", R.drawable.history_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuHistory, "History", R.drawable.history));
		}
		if (AppState.menuPosition == DealerConfig.menuReserved) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuReserved, "Reserved Accounts", R.drawable.reserved_accounts_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuReserved, "Reserved Accounts", R.drawable.reserved_accounts));
		}
		if (AppState.menuPosition == DealerConfig.menuTools) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuTools, "Tools", R.drawable.tools_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuTools, "Tools", R.drawable.tools));
		}
		if (AppState.menuPosition == DealerConfig.menuSettings) {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuSettings, "Settings", R.drawable.settings_blue));
		} else {
			adapter.add(new MainMenuEntry(this, DealerConfig.menuSettings, "Settings", R.drawable.settings));
		}
	}

	/**
	 * Replace the current Fragment.
	 * 
	 * @param fragment - the target Fragment
	 * @param listPosition - the listview position to be preserved.
	 */
	private void switchFragment(Fragment fragment, int listPosition) {
		// Returns quietly when the fragment has no activity. Otherwise the menu id reaches the
		// activity through selectMenuItem only when the activity is a UIActivity.
		FragmentActivity a = getActivity();
		if (a == null) return;
		if (a instanceof UIActivity) {
			UIActivity fca = (UIActivity) a;
			fca.selectMenuItem(listPosition);
		}
	}

	/**
	 * Define layout and set up the list.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		versionView = (TextView) rootView.findViewById(R.id.versionView);
		// The footer shows DealerConfig.apiVersion as the version.
		versionView.setText("Version " + DealerConfig.apiVersion);
		
		listView = (ListView) rootView.findViewById(android.R.id.list);
		adapter = new IconTextAdapter(this, getActivity());
		setListAdapter(adapter);
		listView.setAdapter(adapter);
		// The adapter must exist before buildMenu fills it; notifyDataSetChanged then redraws the
		// list.
		buildMenu();
		adapter.notifyDataSetChanged();
		// The stored menu id also serves as the list index to scroll to.
		listView.setSelection(AppState.menuPosition);
	}

	/**
	 * Inflate the fragment's layout.
	 * 
	 * @see android.support.v4.app.Fragment.onCreateView
	 * @return The inflated layout View.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.mainmenu, null);
		return this.rootView;
	}

	/**
	 * Open the corresponding Fragment.
	 * 
	 * @see android.support.v4.app.ListFragment.OnListItemClick
	 */
	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		MainMenuEntry item = (MainMenuEntry) adapter.getItem(position);
		// item.position is the DealerConfig type id stored in MainMenuEntry, not the clicked list
		// index.
		int listPos = item.position;
		// Stored before the branches and before buildMenu, so the clicked row is drawn
		// highlighted.
		AppState.menuPosition = listPos;
		if (listPos == 0) {
			// Each screen sets its own flag in AppState before switching: dashboardRequested for
			// the Dashboard, and nearbyReload "yes" for Nearby.
			AppState.dashboardRequested = true;
			DashboardFragment df = new DashboardFragment();
			switchFragment(df, listPos);
		} else if (listPos == DealerConfig.menuAccounts) {
			AccountListFragment nlf = new AccountListFragment();
			switchFragment(nlf, listPos);
		} else if (listPos == DealerConfig.menuNearby) {
			AppState.nearbyReload = "yes";
			MapFragment mf = new MapFragment();
			switchFragment(mf, listPos);
		} else if (listPos == DealerConfig.menuTesting) {
			TestingListFragment nlf = new TestingListFragment();
			switchFragment(nlf, listPos);
		} else if (listPos == DealerConfig.menuHistory) {
			HistoryFragment nlf = new HistoryFragment();
			switchFragment(nlf, listPos);
		} else if (listPos == DealerConfig.menuReserved) {
			ReservedAccountsFragment raf = new ReservedAccountsFragment();
			switchFragment(raf, listPos);
		} else if (listPos == DealerConfig.menuTools) {
			ToolsListFragment nlf = new ToolsListFragment();
			switchFragment(nlf, listPos);
		} else if (listPos == DealerConfig.menuSettings) {
			SettingsFragment lf = new SettingsFragment();
			switchFragment(lf, listPos);
		}
		// Rebuilt after switching so the blue icon moves to the chosen row.
		buildMenu();
	}

	@Override
	public final void onPause() {
		super.onPause();
		Log.e("MainMenu", "onPause");
	}

	@Override
	public final void onStart() {
		Log.e("MainMenu", "onStart");
		// Rebuilt before super.onStart so the highlight matches a menuPosition that may have
		// changed while the menu was stopped.
		buildMenu();
		super.onStart();
	}
}
