/*
 * Robolectric tests for the main screen's list sections, which are Dashboard, History and Reserved
 * Accounts, together with their detail screens, the reuse of placeholder rows in the list adapters
 * and the partition accounts list. Sections load asynchronously into R.id.container, and listRows
 * waits for a fragment instance other than the one captured before an action, so each check reads
 * the reloaded list and not the stale one. AppState and FilterState hold static fields shared by
 * screens and tests, so they are reset before each test. Several tests assert those fields after
 * navigation to confirm what one screen hands to the next.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.evdavel.adapters.ConditionListAdapter;
import com.evdavel.adapters.FilteredEventListAdapter;
import com.evdavel.adapters.PhoneListAdapter;
import com.evdavel.adapters.SearchResultAdapter;
import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.dealer.fragments.DashboardFragment;
import com.evdavel.dealer.fragments.HistoryFragment;
import com.evdavel.dealer.fragments.ReservedAccountsFragment;
import com.evdavel.model.AccountItem;
import com.evdavel.model.ConditionRecord;
import com.evdavel.model.DataStore;
import com.evdavel.model.EventItem;
import com.evdavel.model.PhoneItem;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dashboard, History and Reserved Accounts, with their detail screens, and the alternate accounts list. */
@RunWith(RobolectricTestRunner.class)
public class ListSectionsTest extends AppTestSupport {

	/**
	 * Resets the static navigation and filter state that the sections read, so each test starts
	 * from the unfiltered default.
	 */
	@Before
	public void resetLists() {
		// The permission is granted up front; no test here covers the denied case.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AppState.menuPosition = 0;
		// The first test clears this flag so that the Dashboard shows its cached buffer before any
		// refresh.
		AppState.dashboardRequested = true;
		AppState.historyLoadedOnce = AppState.reservedAccountsRefresh = false;
		AppState.selectedEvent = null;
		AppState.selectedReservedAccount = null;
		FilterState.callFilter1 = FilterState.callFilter2 = FilterState.callFilter3 = false;
		FilterState.periodId = 0;
		// Empty strings are the unfiltered baseline; after Reset Defaults the period becomes "8h",
		// as the History filter test shows.
		FilterState.period = FilterState.searchText = FilterState.startDate = FilterState.endDate = "";
		FilterState.formatAccountSearch = FilterState.formatSearch = "";
	}

	/** Waits for a list fragment of this type in R.id.container other than the given one; returns its rows. */
	private static List<String> listRows(UIActivity ui, Class<? extends android.support.v4.app.ListFragment> type, Object old) {
		// old may be null for a first load, which then accepts any fragment of the type; otherwise
		// only a different instance counts, which shows the section reloaded.
		waitUntil(() -> shown(ui, R.id.container, type) != null && shown(ui, R.id.container, type) != old);
		return rows(shown(ui, R.id.container, type).getListView());
	}

	/**
	 * Takes field index from each "|"-joined row, for example "100102|Low System Battery|..." with
	 * index 0 gives "100102"; a row with fewer fields throws ArrayIndexOutOfBoundsException.
	 */
	private static List<String> column(List<String> rows, int index) {
		List<String> column = new ArrayList<>();
		for (String row : rows) {
			// split takes a regular expression, so the bar must be escaped.
			column.add(row.split("\\|")[index]);
		}
		return column;
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void dashboardShowsTheBufferWhileFreshThenRefreshLoadsItAndAMessageOpensItsAccount() {
		signIn("1001", "secret1");
		// With loginFlag cleared and dashboardRequested false, the main screen shows the cached
		// buffer written below instead of loading at once.
		AppState.loginFlag = "";
		AppState.dashboardRequested = false;
		String older = "{\"Code\":200,\"Data\":{\"DateUtc\":\"2020-01-01 00:00:00\",\"Messages\":[{\"ti\":\"Old message\",\"bd\":\"b\","
				+ "\"d\":\"2020-01-01 00:00\",\"tzd\":\"Central\",\"a\":\"100101\",\"ty\":\"notes\"}],\"Stats\":[{\"LabeledValue\":\"Accounts: 99\"}]}}";
		// The buffer holds one message and one stats label, which are the only values the screen
		// can show before Refresh.
		FileCacheHolder.writeCacheFile(RuntimeEnvironment.getApplication(), "buf-dash-board", older.getBytes(StandardCharsets.UTF_8));
		UIActivity ui = Robolectric.buildActivity(UIActivity.class).setup().visible().get();
		waitUntil(() -> shown(ui, R.id.account_list, DashboardFragment.class) != null);
		// A message row shows title, body, and the date followed by its time zone.
		assertEquals(Arrays.asList("Old message|b|2020-01-01 00:00 Central"), rows(shown(ui, R.id.account_list, DashboardFragment.class).getListView()));
		assertEquals("Accounts: 99", text(ui, R.id.statView1));

		// Refresh loads live data; null as the old fragment accepts the first Dashboard found in
		// the container.
		tapMenuItem(actionMenu(ui), "Refresh");
		List<String> rows = listRows(ui, DashboardFragment.class, null);
		assertTrue(rows.toString(), rows.size() > 3);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Last update: "));
		// The six stat views are filled in order, one figure each, and replace the buffer's single
		// label.
		String[] figures = {"Accounts: 5", "On Test Now: 1", "Scheduled Tests: 1", "Signals (24h): 8", "Alarms (24h): 2", "Notes: 3"};
		int[] views = {R.id.statView1, R.id.statView2, R.id.statView3, R.id.statView4, R.id.statView5, R.id.statView6};
		for (int i = 0; i < views.length; i++) {
			assertEquals(figures[i], text(ui, views[i]));
		}

		ListView list = shown(ui, R.id.container, DashboardFragment.class).getListView();
		int row = 0;
		// Header rows carry an empty address, so the loop skips them up to the first row with an
		// account; if there is none it runs past the end and fails.
		while (((DataStore) list.getAdapter().getItem(row)).header.address.isEmpty()) {
			row++;
		}
		String account = ((DataStore) list.getAdapter().getItem(row)).header.address;
		// Clicking a message row opens its account, and the account number travels through
		// AppState.accountNumber.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals(AccountDataActivity.class.getName(), nextStarted(ui).getComponent().getClassName());
		assertEquals(account, AppState.accountNumber);
	}

	@Test
	public void historyEventOpensItsDetailsAndTheirAccountAndCallerIdButtons() {
		UIActivity ui = mainScreen();
		openSection(ui, "History");
		List<String> rows = listRows(ui, HistoryFragment.class, null);
		// The same account can appear in several events; the order follows the server's reply.
		assertEquals(Arrays.asList("100101", "100102", "100101", "100103*2", "100103", "100101", "100101"), column(rows, 0));
		assertTrue(rows.get(1), rows.get(1).startsWith("100102|Low System Battery|"));
		assertTrue(rows.get(1), rows.get(1).endsWith("(LB)"));

		ListView list = shown(ui, R.id.container, HistoryFragment.class).getListView();
		// Row 1 is the low battery event of account 100102.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent details = nextStarted(ui);
		assertEquals(HistoryDataActivity.class.getName(), details.getComponent().getClassName());
		// The detail screen is built from the intent the row click fired.
		HistoryDataActivity screen = Robolectric.buildActivity(HistoryDataActivity.class, details).setup().get();
		assertEquals("100102", text(screen, R.id.phonenumber));
		assertEquals("Low System Battery", text(screen, R.id.name));
		assertEquals("Nguyen Residence", text(screen, R.id.address));
		assertEquals("Logged", text(screen, R.id.status));
		assertEquals("LB", text(screen, R.id.type));
		screen.findViewById(R.id.account_btn).performClick();
		assertEquals(AccountDataActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertEquals("100102", AppState.accountNumber);

		// A second screen is built from the same intent, so the caller ID button is tried on a
		// screen that has not already navigated.
		screen = Robolectric.buildActivity(HistoryDataActivity.class, details).setup().get();
		screen.findViewById(R.id.calleridtrace_btn).performClick();
		assertEquals(CallerIDTraceActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// The number to trace is handed over through FilterState.savedTraceNumber.
		assertEquals("100102", FilterState.savedTraceNumber);
	}

	/** The History filter panel's view, as the last load placed it. */
	private static View historyPanel(UIActivity ui) {
		// Looked up again on every use rather than held, because each load can place a new panel.
		return ui.getSupportFragmentManager().findFragmentById(R.id.options_container).getView();
	}

	@Test
	public void historyFiltersPeriodsCustomDatesResetRefreshAndAccountSearch() throws Exception {
		UIActivity ui = mainScreen();
		openSection(ui, "History");
		// null so that the first wait accepts any History fragment.
		HistoryFragment shown = null;
		assertEquals(7, listRows(ui, HistoryFragment.class, shown).size());
		Thread.sleep(1100);

		tapMenuItem(actionMenu(ui), "Filters & Date Range");
		assertTrue(ui.i().i());
		// The call filter plus the 24h period, then save, which reloads the list.
		historyPanel(ui).findViewById(R.id.callFilterCheckbox).performClick();
		historyPanel(ui).findViewById(R.id.dateGroup_24h).performClick();
		historyPanel(ui).findViewById(R.id.filter2_save_changes).performClick();
		assertFalse(ui.i().h());
		// Captured before the reload, so listRows waits for the fragment that replaces it.
		shown = shown(ui, R.id.container, HistoryFragment.class);
		List<String> rows = listRows(ui, HistoryFragment.class, shown);
		assertEquals(7, rows.size());
		// The call filter drops events whose text contains Opening or Closing.
		assertFalse(rows.toString(), rows.toString().contains("Opening") || rows.toString().contains("Closing"));
		Thread.sleep(1100);

		// a custom range from a week ago, picked in the date picker
		historyPanel(ui).findViewById(R.id.custom_date).performClick();
		// Choosing the custom period reveals the date buttons.
		assertEquals(View.VISIBLE, historyPanel(ui).findViewById(R.id.filterLayout2).getVisibility());
		historyPanel(ui).findViewById(R.id.filter2_history_from_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DAY_OF_MONTH, -7);
		// updateDate takes a 0-based month, as Calendar returns it.
		picker.updateDate(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The button shows the month 1-based, without zero padding, followed by a space; for
		// example month index 2 and day 5 end in "-3-5 ".
		String from = weekAgo.get(Calendar.YEAR) + "-" + (weekAgo.get(Calendar.MONTH) + 1) + "-" + weekAgo.get(Calendar.DAY_OF_MONTH) + " ";
		assertEquals(from, ((TextView) historyPanel(ui).findViewById(R.id.filter2_history_from_button)).getText().toString());
		shown = shown(ui, R.id.container, HistoryFragment.class);
		historyPanel(ui).findViewById(R.id.filter2_save_changes).performClick();
		// A week's range returns 11 events instead of 7.
		assertEquals(11, listRows(ui, HistoryFragment.class, shown).size());
		Thread.sleep(1100);

		shown = shown(ui, R.id.container, HistoryFragment.class);
		historyPanel(ui).findViewById(R.id.filter2_reset_defaults).performClick();
		// Reset Defaults reloads with the 8h period and the call filter off, which brings back the
		// 7 rows.
		assertEquals(7, listRows(ui, HistoryFragment.class, shown).size());
		assertFalse(FilterState.callFilter1);
		assertEquals("8h", FilterState.period);
		Thread.sleep(1100);

		shown = shown(ui, R.id.container, HistoryFragment.class);
		tapMenuItem(actionMenu(ui), "Refresh");
		// A plain refresh keeps the default filters and the same 7 rows.
		assertEquals(7, listRows(ui, HistoryFragment.class, shown).size());
		Thread.sleep(1100);

		// The Search item opens a SearchView whose hint names the field it searches.
		SearchView box = searchBox(tapMenuItem(actionMenu(ui), "Search"));
		assertEquals("Search by Account", box.getQueryHint().toString());
		shown = shown(ui, R.id.container, HistoryFragment.class);
		// Submitting the query reloads the list limited to that account.
		box.setQuery("100102", true);
		assertEquals(Arrays.asList("100102"), column(listRows(ui, HistoryFragment.class, shown), 0));
		// Reopening Search shows the last query, so the search is kept between openings.
		assertEquals("100102", searchBox(tapMenuItem(actionMenu(ui), "Search")).getQuery().toString());
		Thread.sleep(1100);

		shown = shown(ui, R.id.container, HistoryFragment.class);
		// Reset clears the account search and restores all rows.
		tapMenuItem(actionMenu(ui), "Reset");
		assertEquals(7, listRows(ui, HistoryFragment.class, shown).size());
	}

	@Test
	public void reservedAccountsListSearchRefreshAndReset() throws Exception {
		UIActivity ui = mainScreen();
		openSection(ui, "Reserved Accounts");
		List<String> rows = listRows(ui, ReservedAccountsFragment.class, null);
		// Three reserved accounts, none installed yet.
		assertEquals(Arrays.asList("100190", "100191", "100192"), column(rows, 0));
		assertTrue(rows.get(0), rows.get(0).startsWith("100190|Reserved 2024-01-08, not yet installed|"));
		// Dropping everything but digits and bars makes the check independent of phone formatting;
		// the last two fields are the receiver phones.
		assertTrue(rows.get(0), rows.get(0).replaceAll("[^0-9|]", "").endsWith("|8005550160|8005550161"));
		Thread.sleep(1100);

		SearchView box = searchBox(tapMenuItem(actionMenu(ui), "Search by Format"));
		assertEquals("Search by Format", box.getQueryHint().toString());
		ReservedAccountsFragment shown = shown(ui, R.id.container, ReservedAccountsFragment.class);
		// The format search matches only one of the three accounts.
		box.setQuery("SIA", true);
		assertEquals(Arrays.asList("100191"), column(listRows(ui, ReservedAccountsFragment.class, shown), 0));
		assertEquals("SIA", searchBox(tapMenuItem(actionMenu(ui), "Search by Format")).getQuery().toString());
		Thread.sleep(1100);

		box = searchBox(tapMenuItem(actionMenu(ui), "Search by Account"));
		shown = shown(ui, R.id.container, ReservedAccountsFragment.class);
		// The account search replaces the format search, so only 100192 remains.
		box.setQuery("100192", true);
		assertEquals(Arrays.asList("100192"), column(listRows(ui, ReservedAccountsFragment.class, shown), 0));
		Thread.sleep(1100);

		shown = shown(ui, R.id.container, ReservedAccountsFragment.class);
		tapMenuItem(actionMenu(ui), "Refresh");
		// Refresh keeps the active search.
		assertEquals(Arrays.asList("100192"), column(listRows(ui, ReservedAccountsFragment.class, shown), 0));
		Thread.sleep(1100);

		shown = shown(ui, R.id.container, ReservedAccountsFragment.class);
		tapMenuItem(actionMenu(ui), "Reset");
		// Reset clears every search and shows all three accounts again.
		assertEquals(3, listRows(ui, ReservedAccountsFragment.class, shown).size());
	}

	@Test
	public void reservedAccountDetailShowsItsProgrammingAndSubmitOpensItsHistoryOfTheLastWeek() {
		UIActivity ui = mainScreen();
		openSection(ui, "Reserved Accounts");
		listRows(ui, ReservedAccountsFragment.class, null);
		ListView list = shown(ui, R.id.container, ReservedAccountsFragment.class).getListView();
		// Row 0 is the first reserved account; its detail opens in ReservedAccountDataActivity.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent details = nextStarted(ui);
		assertEquals(ReservedAccountDataActivity.class.getName(), details.getComponent().getClassName());
		ReservedAccountDataActivity screen = Robolectric.buildActivity(ReservedAccountDataActivity.class, details).setup().get();
		ListView accountRows = (ListView) screen.findViewById(R.id.reserved_account_data_account_list);
		ListView phoneRows = (ListView) screen.findViewById(R.id.reserved_account_data_phone_list);
		// Phones load asynchronously, so the test waits for them; the account rows are read once
		// the phones have arrived.
		waitUntil(() -> phoneRows.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("Account|100190", "Date|2024-01-08", "Receiver|Receiver 2 Line 1", "Format|Contact ID",
				"Programming|Reserved 2024-01-08, not yet installed"), rows(accountRows));
		assertEquals(Arrays.asList("Receiver Phone 1|800-555-0160", "Receiver Phone 2|800-555-0161"), rows(phoneRows));

		// Submit opens the main screen on History, filtered to this account and to a custom period
		// that starts a week back.
		screen.findViewById(R.id.reserved_account_data_button).performClick();
		Intent history = nextStarted(screen);
		assertEquals(UIActivity.class.getName(), history.getComponent().getClassName());
		UIActivity main = Robolectric.buildActivity(UIActivity.class, history).setup().visible().get();
		List<String> rows = listRows(main, HistoryFragment.class, null);
		assertEquals("History", main.getTitle().toString());
		assertEquals(1, rows.size());
		// The account has no events, so the list holds a single "No results." row.
		assertTrue(rows.get(0), rows.get(0).startsWith("No results."));
		assertEquals("100190", searchBox(tapMenuItem(actionMenu(main), "Search")).getQuery().toString());
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DAY_OF_MONTH, -7);
		// Unlike the date button's text, startDate has no trailing space.
		assertEquals(weekAgo.get(Calendar.YEAR) + "-" + (weekAgo.get(Calendar.MONTH) + 1) + "-" + weekAgo.get(Calendar.DAY_OF_MONTH),
				FilterState.startDate);
		// The custom period is recorded by its radio id.
		assertEquals(R.id.custom_date, FilterState.periodId);
	}

	/** The row drawn for the second item in a view that last showed the first, as a scrolling list reuses it. */
	private static String recycled(ArrayAdapter adapter) {
		// A parent list for the adapter to inflate rows into.
		ListView parent = new ListView(adapter.getContext());
		// The placeholder's row view is passed back as the view to reuse for item 1, so the text
		// read is what the adapter draws when it turns a no-results row into a real one.
		return texts(adapter.getView(1, adapter.getView(0, null, parent), parent));
	}

	@Test
	public void aNoResultsRowReusedForARealRowShowsItInEveryList() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		EventItem noEvent = new EventItem();
		EventItem event = new EventItem();
		// A non-null placeholder marks the item as a no-results row.
		noEvent.placeholder = "empty";
		event.phoneNumber = "100101";
		event.description = "Burglary";
		event.remarks = "Back door";
		event.time = "10:42";
		event.type = "E130";
		// The type follows the time in parentheses, after two spaces.
		assertEquals("100101|Burglary|Back door|10:42  (E130)", recycled(new FilteredEventListAdapter(screen, 0,
				new ArrayList<>(Arrays.asList(noEvent, event)))));

		AccountItem noAccount = new AccountItem();
		AccountItem account = new AccountItem();
		noAccount.placeholder = "empty";
		account.accountName = "Harlan Bakery";
		account.accountNumber = "100101";
		account.detail = "Bakery";
		account.address = "1450 W Randolph St";
		account.city = "Chicago";
		account.state = "IL";
		account.zip = "60607";
		// In search results the state and ZIP are joined with no space between them.
		assertEquals("Harlan Bakery|100101|Bakery|1450 W Randolph St Chicago, IL60607", recycled(new SearchResultAdapter(screen, 0,
				new ArrayList<>(Arrays.asList(noAccount, account)))));

		PhoneItem noPhone = new PhoneItem();
		PhoneItem phone = new PhoneItem();
		noPhone.placeholder = "empty";
		phone.accountNumber = "100190";
		phone.programmingInfo = "Radio";
		assertEquals("100190|Radio", recycled(new PhoneListAdapter(screen, 0,
				new ArrayList<>(Arrays.asList(noPhone, phone)))));

		ConditionRecord noCondition = new ConditionRecord();
		ConditionRecord condition = new ConditionRecord();
		// For conditions, the status value "empty" marks the placeholder.
		noCondition.status = "empty";
		condition.name = "Harlan Bakery";
		condition.label = "100101";
		condition.notes = "1";
		condition.city = "Chicago";
		condition.state = "IL";
		condition.zip = "60607";
		// Here the state and ZIP are separated by a space, unlike the search result row.
		assertEquals("Harlan Bakery|100101|Chicago, IL 60607|1", recycled(new ConditionListAdapter(screen, 0,
				new ArrayList<>(Arrays.asList(noCondition, condition)))));
	}

	@Test
	public void alternateAccountsRowListsThemAndOneOpensItsData() {
		// Only the sign-in side effect is needed; the account number is set afterwards, so the
		// account screen opens account 100103.
		mainScreen();
		AppState.accountNumber = "100103";
		AccountDataActivity account = Robolectric.buildActivity(AccountDataActivity.class).setup().get();
		ListView info = (ListView) account.findViewById(R.id.accountDataAccountInfoList);
		// The account rows load asynchronously; the test waits for the row and then finds its
		// index.
		waitUntil(() -> rows(info).stream().anyMatch(r -> r.startsWith("Partition Accounts")));
		int row = 0;
		while (!rows(info).get(row).startsWith("Partition Accounts")) {
			row++;
		}
		info.performItemClick(info.getAdapter().getView(row, null, info), row, row);
		Intent alternates = nextStarted(account);
		assertEquals(AlternateAccountListActivity.class.getName(), alternates.getComponent().getClassName());
		AlternateAccountListActivity screen = Robolectric.buildActivity(AlternateAccountListActivity.class, alternates).setup().get();
		assertEquals("Partition Accounts", screen.getTitle().toString());
		ListView list = (ListView) screen.findViewById(R.id.alternate_accounts_list);
		// The only partition account is 100103*2, shown with its name and address.
		assertEquals(Arrays.asList("Oak Park Dental Group - Lab|100103*2|1010 Lake St Suite 2, Oak Park, IL 60301"), rows(list));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(AccountDataActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// Opening a partition account passes its number through AppState.accountNumber.
		assertEquals("100103*2", AppState.accountNumber);
	}
}
