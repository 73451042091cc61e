/*
 * Builds the testing list from the cached JSON in ResponseCache.testingResponse. Each Data entry
 * becomes a ConditionRecord holding its TestCondition rows. Entries are split by their "ft" value
 * into on-test and future groups, and each non-empty group is shown under a header row marked
 * active, which the click listener does not open. After parsing, a pending selection in AppState
 * is looked up by label and opened directly through openTestDetail.
 */
package com.evdavel.dealer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evdavel.adapters.ConditionListAdapter;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.ConditionRecord;
import com.evdavel.model.TestCondition;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public final class TestingListFragment extends SherlockListFragment {

	private View rootView;
	private ListView listView;
	private ConditionListAdapter listAdapter;
	/**
	 * Rows shown by the adapter: either a single empty row, or each group's header followed by
	 * that group's records.
	 */
	private ArrayList entries = new ArrayList();
	/**
	 * Staging lists filled during parsing and copied into entries after the loop, so each group
	 * stays together whatever the input order.
	 */
	private ArrayList onTestItems = new ArrayList();
	private ArrayList futureItems = new ArrayList();

	/**
	 * Opens the testing data screen at index 0. Both callers set AppState.selectedAccount before
	 * calling this.
	 */
	final void openTestDetail() {
		final UIActivity activity = (UIActivity) getActivity();
		activity.navigateToDataScreen(DealerConfig.menuTesting, 0);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = (ListView) rootView.findViewById(android.R.id.list);

		final UIActivity activity = (UIActivity) getActivity();

		// assemble the listview
		listAdapter = new ConditionListAdapter(activity,
				R.layout.condition_summary_row, entries);
		listView.setOnItemClickListener(new TestingItemClickListener(this));
		listView.setAdapter(listAdapter);

		// read the cached testing response
		final String response = ResponseCache.testingResponse;
		try {
			final JSONObject jsonObj = new JSONObject(response);
			final int code = jsonObj.getInt("Code");

			// Only Code 400 is treated as an error. Returning here also skips the
			// pending-selection check, so AppState.pendingSelection stays set.
			if (code == 400) {
				final String message = jsonObj.getString("Message");
				activity.showErrorDialogWithBody("Could Not Load Testing", "" + code
						+ ": " + message);
				return;
			} else {
				// tests are in the data array
				final JSONArray accounts = jsonObj.getJSONArray("Data");
				final int numAccounts = accounts.length();

				// An empty Data array yields one "empty" status row stamped with the current time.
				// Because numAccounts is 0, the parse loop below does not run.
				if (numAccounts == 0) {
					final ConditionRecord record = new ConditionRecord();
					record.status = "empty";
					String formattedDate;
					try {
						// update last sync time
						final Date dNow = new Date();
						final SimpleDateFormat ft = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						formattedDate = ft.format(dNow);
						record.lastUpdated = formattedDate;
						// use active state for empty entries to disable clicking
						record.active = true;
					} catch (final Exception ex) {
						// leave date blank
					}
					entries.add(record);
					listAdapter.notifyDataSetChanged();
				}

				for (int j = 0; j < numAccounts; j++) {
					final JSONObject row = accounts.getJSONObject(j);

					final String identifier = row.getString("a");
					final String frequency = row.getString("ft");
					final String receiverName = row.getString("n");
					final String addressName = row.getString("ad");
					final String city = row.getString("c");
					final String state = row.getString("s");
					// The account's "tz" value is copied into each of its TestCondition entries.
					final String timeZone = row.getString("tz");
					// "count" is read as an int and stored as text in notes, so 3 becomes "3". A
					// non-numeric value throws JSONException.
					final String numConditions = String.valueOf(row
							.getInt("count"));
					final String flag = row.getString("ft");

					// assemble a record
					final ConditionRecord parent = new ConditionRecord();
					parent.label = identifier;
					parent.name = receiverName;
					parent.city = addressName;
					parent.state = city;
					parent.zip = state;
					parent.notes = numConditions;
					parent.status = "";

					// grab embedded condition rows
					final JSONArray pairs = row.getJSONArray("conditions");
					final int numEntries = pairs.length();

					final ArrayList entryRecords = new ArrayList();
					for (int i = 0; i < numEntries; i++) {
						final JSONObject pair = pairs.getJSONObject(i);

						final String name = pair.getString("cn");
						final String code2 = pair.getString("cd");
						final String description = pair.getString("ctd");
						final String start = pair.getString("sd");
						final String end = pair.getString("ed");

						final String filler = pair.getString("filler");

						final TestCondition entry = new TestCondition();
						entry.name = name;
						entry.code = code2;
						entry.description = description;
						entry.startDate = start;
						entry.endDate = end;
						entry.timeZone = timeZone;
						entry.filler = filler;

						entryRecords.add(entry);

					}
					parent.entries = entryRecords;

					// all tests are grouped based on whether the flag is "N"
					if (flag.equalsIgnoreCase("N")) {
						parent.active = false;
						onTestItems.add(parent);
					} else {
						parent.active = false;
						futureItems.add(parent);
					}
				} // end for loop over tests

				// add the tests to the list, grouped by flag
				// add a header row for the on test items
				if (onTestItems.toArray().length > 0) {
					final ConditionRecord parent = new ConditionRecord();
					parent.label = "On Test";
					parent.name = "";
					parent.city = "";
					parent.state = "";
					parent.zip = "";
					parent.notes = "";
					parent.active = true;
					entries.add(parent);

					// add the what's on test items
					entries.addAll(onTestItems);
				}
				// add a header row for the future test items
				if (futureItems.toArray().length > 0) {
					final ConditionRecord parent = new ConditionRecord();
					parent.label = "Future Test";
					parent.name = "";
					parent.city = "";
					parent.state = "";
					parent.zip = "";
					parent.notes = "";
					parent.active = true;
					entries.add(parent);

					// add the future test items
					entries.addAll(futureItems);
				}

			} // end else for parsing inner contents
		} catch (final JSONException ex) {
			Log.e("Testing Parser Error", ex.toString());
		}
		// Runs after both a successful parse and a JSONException. After a failure, entries holds
		// nothing from this response.
		listAdapter.notifyDataSetChanged();

		// if a selection is pending, open its test detail directly
		if (!AppState.pendingSelection.equalsIgnoreCase("")) {
			try {
				// accountNumber is set before the search, so it changes even when no row matches.
				AppState.accountNumber = AppState.pendingSelection;
				// find and set the associated index
				int j = 0;
				int count = entries.toArray().length;
				boolean found = false;
				for (j = 0; j < count; j++) {
					final ConditionRecord item = (ConditionRecord) entries
							.get(j);
					if (item.label
							.equalsIgnoreCase(AppState.pendingSelection)) {
						AppState.selectedAccount = item;
						found = true;
						break;
					}
				}

				AppState.pendingSelection = "";

				if (found == true)
					openTestDetail();

			} catch (final Exception ex) {
			}
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.fragment_testing_list, null);

		return rootView;
	}
}
