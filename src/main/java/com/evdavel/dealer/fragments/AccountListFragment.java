/*
 * Builds the account list from the cached accounts JSON in ResponseCache. onCreateView inflates
 * rootView, and onActivityCreated depends on it to wire the adapter and tap listener, parse the
 * response into AccountItem rows, refresh the adapter and restore the scroll position saved by
 * AccountItemClickListener. A Code of 400 shows an error dialog, and a parse failure shows a
 * centered toast.
 */
package com.evdavel.dealer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdavel.adapters.SearchResultAdapter;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.model.AccountItem;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public final class AccountListFragment extends ListFragment {

	private View rootView;
	/**
	 * Package-visible so that AccountItemClickListener can read the first visible position from
	 * it.
	 */
	ListView listView;
	/**
	 * Set in onActivityCreated. ErrorToastRunnable reads it to build its toast, so it must be
	 * assigned before that runnable is posted.
	 */
	Context context;
	private SearchResultAdapter accountAdapter;
	/**
	 * Backing list handed to the adapter. Rows are appended here and appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList accounts = new ArrayList();

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = (ListView) rootView.findViewById(android.R.id.list);

		final UIActivity activity = (UIActivity) getActivity();

		context = activity;

		// assemble the listview
		accountAdapter = new SearchResultAdapter(activity,
				R.layout.search_result_row, accounts);
		listView.setOnItemClickListener(new AccountItemClickListener(this));
		listView.setAdapter(accountAdapter);

		// fetch all accounts
		try {
			final String response = ResponseCache.accountsResponse;
			final JSONObject jsonObj = new JSONObject(response);
			final int code = jsonObj.getInt("Code");

			// Only Code 400 is treated as an error. Any other value is parsed as data, and if the
			// Data array is missing, getJSONArray throws and control goes to the JSONException
			// handler.
			if (code == 400) {
				final String message = jsonObj.getString("Message");
				activity.showErrorDialogWithBody("Could Not Load Accounts",
						"" + code + ": " + message);
				// Returning here skips both notifyDataSetChanged and the scroll restore, so the
				// list stays empty.
				return;
			} else {
				// accounts are in the data array
				final JSONArray dealerAccounts = jsonObj.getJSONArray("Data");
				final int numEntries = dealerAccounts.length();

				// An empty Data array shows a single "empty" row stamped with the current time.
				// That row's accountNumber stays unset, so tapping it opens nothing.
				if (numEntries == 0) {
					// show feedback why no accounts are showing
					final AccountItem emptyItem = new AccountItem();
					emptyItem.placeholder = "empty";
					String formattedDate;
					try {
						// update last sync time
						final Date dNow = new Date();
						final SimpleDateFormat ft = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						formattedDate = ft.format(dNow);
						emptyItem.lastUpdated = formattedDate;
					} catch (final Exception ex) {
						// leave date blank
					}
					accounts.add(emptyItem);
				}

				// Every key is read with getString, which throws on a missing key, so one
				// incomplete row stops the loop. Rows added before it stay in the list.
				for (int j = 0; j < numEntries; j++) {
					final JSONObject row = dealerAccounts.getJSONObject(j);

					final String name = row.getString("n");
					final String number = row.getString("a");
					final String id = row.getString("i");
					final String street = row.getString("ad");
					final String city = row.getString("c");
					final String state = row.getString("s");
					final String zip = row.getString("z");
					final String summary = row.getString("su");

					// assemble a record
					final AccountItem record = new AccountItem();
					record.accountNumber = number;
					record.accountName = name;
					record.importantFlag = id;
					record.address = street;
					record.city = city;
					record.state = state;
					record.zip = zip;
					record.detail = summary;

					accounts.add(record);
				} // end for loop
			} // end else for parsing inner contents
		} catch (final JSONException ex) {
			// The toast is posted through runOnUiThread. Any failure here, such as getActivity
			// returning null, is swallowed.
			try {
				((UIActivity) getActivity()).runOnUiThread(new ErrorToastRunnable(this,
						"Accounts Parsing Error"));
			} catch (final Exception ex2) {
			}
		}
		// Runs after both a successful parse and a JSONException, so rows parsed before a failure
		// are still shown.
		accountAdapter.notifyDataSetChanged();

		// attempt to restore the saved list position
		try {
			// The saved value is written by AccountItemClickListener on the last account tap. Any
			// exception here is only logged.
			listView.setSelection(AppState.accountListScroll);
		} catch (final Exception ex2) {
			Log.e("Set account select index", ex2.toString());
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		// Inflated with no parent view. onActivityCreated later finds the list inside this view by
		// android.R.id.list.
		rootView = inflater.inflate(R.layout.fragment_account_list, null);

		return rootView;
	}
}
