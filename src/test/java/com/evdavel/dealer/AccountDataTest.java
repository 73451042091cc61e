/*
 * Robolectric tests that walk the account data screen and the screens it opens. Each test follows
 * a chain of screens: the Intent a screen started, taken with nextStarted, is given to start,
 * which checks its target class and builds that activity. tap clicks a list row by the start of
 * its text and drains the main looper, so dialogs and started intents are ready to check. Static
 * state, alert and toast shadows, and cache files are reset before each test.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.android.internal.view.menu.MenuBuilder;
import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.dealer.account.map.AccountMapActivity;
import com.evdavel.dealer.account.note.AccountNoteListActivity;
import com.evdavel.dealer.fragments.HistoryFragment;
import com.evdavel.dealer.account.note.AccountNoteListDataActivity;
import com.evdavel.dealer.account.party.PartyListActivity;
import com.evdavel.dealer.account.party.PartyListDataActivity;
import com.evdavel.dealer.account.passcodes.PasscodeListActivity;
import com.evdavel.dealer.account.programdata.AccountProgramDataActivity;
import com.evdavel.model.PhoneItem;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account data screen and its sub-screens, opened as the Accounts list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountDataTest.KnownPlaces.class)
public class AccountDataTest extends AppTestSupport {

	/**
	 * Robolectric's Geocoder shadow does not answer the blocking name lookup on SDK 35 (it waits
	 * 60 s): this one answers it from a table of known addresses.
	 */
	@Implements(Geocoder.class)
	public static class KnownPlaces {
		static final Map<String, double[]> places = new HashMap<>();

		@Implementation
		protected void getFromLocationName(String name, int max, double a, double b, double c, double d,
				Geocoder.GeocodeListener listener) {
			// The lookup ignores the result limit and the bounds. A name missing from the table
			// gets an empty list, which the map screen reports as "not found", as the last check
			// of the map test shows.
			double[] at = places.get(name);
			if (at == null) {
				listener.onGeocode(Collections.emptyList());
				return;
			}
			Address address = new Address(java.util.Locale.US);
			address.setLatitude(at[0]);
			address.setLongitude(at[1]);
			listener.onGeocode(Collections.singletonList(address));
		}
	}

	/**
	 * AppState fields are static, so values one test leaves would otherwise reach the next.
	 */
	@Before
	public void resetAccountState() {
		AppState.address = null;
		AppState.latitude = "";
		AppState.longitude = "";
		AppState.returnCode = 0;
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		// Deletes every file in the app's files directory, so cached replies such as
		// account-100101 from an earlier test cannot stand in for the server.
		for (String f : RuntimeEnvironment.getApplication().fileList()) {
			RuntimeEnvironment.getApplication().deleteFile(f);
		}
	}

	/** Opens the account screen as UIActivity.navigateToDataScreen does, and waits for its rows. */
	static AccountDataActivity open(String dealer, String password, String account) {
		// Sign-in runs with empty tokens; once it succeeds, the signed-in user's tokens are copied
		// into DealerConfig.
		DealerConfig.accessToken = "";
		DealerConfig.accessTokenSecret = "";
		signIn(dealer, password);
		// UIActivity, which the account list lives in, takes these from the signed-in user.
		DealerConfig.accessToken = user().getAccessToken();
		DealerConfig.accessTokenSecret = user().getAccessTokenSecret();
		AppState.accountNumber = account;
		return start(AccountDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountDataActivity.class));
	}

	/** Builds the activity an Intent names; for the account screen, waits until its contacts show. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// A screen that started the wrong activity fails here, and the message shows both class
		// names.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().get();
		if (a instanceof AccountDataActivity) {
			// The account screen fills its rows after setup returns, so this waits until the
			// contact list has at least one row. Callers of the other screens wait for their own
			// lists.
			waitUntil(() -> list(a, R.id.accountDataContactList).getCount() > 0);
		}
		return a;
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** Taps the first row of the list whose text starts with this. */
	static void tap(ListView list, String text) {
		List<String> rows = rows(list);
		for (int row = 0; row < rows.size(); row++) {
			if (rows.get(row).startsWith(text)) {
				// The row's view comes from the adapter, and the row index is passed as both
				// position and id.
				list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
				// Runs posted work, such as a dialog the click shows, before the caller checks it.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// The failure lists every row text found, to show what the list held.
		throw new AssertionError("no row " + text + " in " + rows);
	}

	/** The action bar menu of a Sherlock activity, as it is built now. */
	static Menu menu(SherlockActivity a) {
		// Each call builds a new menu. onPrepareOptionsMenu runs after onCreateOptionsMenu, so the
		// result reflects the screen's current state.
		MenuBuilder menu = new MenuBuilder(a);
		a.onCreateOptionsMenu(new MenuWrapper(menu));
		a.onPrepareOptionsMenu(new MenuWrapper(menu));
		return menu;
	}

	static AlertDialog dialog() {
		// Null when no alert has been shown since ShadowAlertDialog.reset; phoneRowsOfferACall
		// relies on this.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void chooseItem(int index) {
		shadowOf(dialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertCall(Activity a, String number) {
		// Consumes the next started Intent. The number shown with dashes, e.g. 773-555-0120, must
		// be dialed as tel:7735550120.
		Intent call = nextStarted(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
	}

	@Test
	public void accountDataComesFromTheServerThenTheCacheAndRefreshReloadsIt() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		assertEquals("100101", ((TextView) a.findViewById(R.id.accountDataAccountNumber)).getText().toString());
		assertEquals("Harlan Bakery", ((TextView) a.findViewById(R.id.accountDataAddress)).getText().toString());
		assertEquals(Arrays.asList("Passcodes|3", "Parties|2", "Conditions|4", "Temp Conditions|1", "Notes|2",
				"Program Info", "History"), rows(list(a, R.id.accountDataAccountInfoList)));
		List<String> contacts = rows(list(a, R.id.accountDataContactList));
		assertEquals("Status|Active", contacts.get(0));
		assertTrue(contacts.contains("Primary|312-555-0142"));
		assertTrue(contacts.contains("City|Chicago"));

		// With the server in maintenance, the second screen can only get its rows from the cache
		// the first load wrote, so both contact lists must match.
		server.setMaintenance(true);
		AccountDataActivity cached = start(AccountDataActivity.class, new Intent(a, AccountDataActivity.class));
		assertEquals(contacts, rows(list(cached, R.id.accountDataContactList)));

		server.setMaintenance(false);
		// Refresh must finish the screen and delete its cache file; the screen it starts loads
		// from the server again and writes the file back.
		tapMenuItem(menu(cached), "Refresh");
		assertTrue(cached.isFinishing());
		assertFalse(cached.getFileStreamPath("account-100101").exists());
		AccountDataActivity fresh = start(AccountDataActivity.class, nextStarted(cached));
		assertEquals(contacts, rows(list(fresh, R.id.accountDataContactList)));
		assertTrue(fresh.getFileStreamPath("account-100101").exists());
	}

	@Test
	public void phoneRowsOfferACall() {
		AccountDataActivity a = open("1001", "secret1", "100102");
		// Cleared so that the null check below proves a "Not Provided" row opens no dialog.
		ShadowAlertDialog.reset();
		tap(list(a, R.id.accountDataContactList), "Second|Not Provided");
		assertNull(dialog());
		tap(list(a, R.id.accountDataContactList), "Primary");
		// A phone row offers exactly two choices, Call and Cancel; item 0 places the call.
		assertEquals("[Call 773-555-0120, Cancel]", Arrays.toString(shadowOf(dialog()).getItems()));
		chooseItem(0);
		assertCall(a, "7735550120");
	}

	@Test
	public void passcodesRowListsThePasscodes() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		tap(list(a, R.id.accountDataAccountInfoList), "Passcodes");
		PasscodeListActivity p = start(PasscodeListActivity.class, nextStarted(a));
		assertEquals(Arrays.asList("4821|All Privileges", "7730|Test Only", "1199|Open/Close Only"),
				rows(list(p, R.id.relayListView)));

		// Account 200202 has no passcodes, so its list screen shows a "No Passcode" toast; the
		// idle lets the toast appear before it is read.
		AccountDataActivity none = open("1002", "secret2", "200202");
		tap(list(none, R.id.accountDataAccountInfoList), "Passcodes|0");
		start(PasscodeListActivity.class, nextStarted(none));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No Passcode", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void partiesRowListsThePartiesAndTheirDetailsOfferACall() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		tap(list(a, R.id.accountDataAccountInfoList), "Parties");
		PartyListActivity parties = start(PartyListActivity.class, nextStarted(a));
		List<String> rows = rows(list(parties, R.id.list));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("Maria Harlan"));
		tap(list(parties, R.id.list), rows.get(1));
		PartyListDataActivity party = start(PartyListDataActivity.class, nextStarted(parties));
		assertTrue(rows(list(party, R.id.info_list)).toString().contains("Tom Reyes"));
		assertTrue(rows(list(party, R.id.info_list)).toString().contains("06:00 - 22:00"));
		// An empty prefix matches every row, so this taps the first contact.
		tap(list(party, R.id.contact_list), "");
		assertEquals("Call 312-555-0145", shadowOf(dialog()).getItems()[0].toString());
		chooseItem(0);
		assertCall(party, "3125550145");
	}

	@Test
	public void programInfoRowListsTheProgrammingFromTheServerThenTheCache() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		// A reserved account's detail, opened meanwhile, stores its own programming.
		AppState.selectedReservedAccount = new PhoneItem();
		AppState.selectedReservedAccount.accountNumber = "100190";
		ReservedAccountDataActivity reserved = Robolectric.buildActivity(ReservedAccountDataActivity.class).setup().get();
		waitUntil(() -> list(reserved, R.id.reserved_account_data_phone_list).getCount() > 0);
		tap(list(a, R.id.accountDataAccountInfoList), "Program Info");
		Intent intent = nextStarted(a);
		AccountProgramDataActivity program = start(AccountProgramDataActivity.class, intent);
		ListView items = list(program, R.id.lstProgramData);
		waitUntil(() -> items.getCount() > 0);
		List<String> rows = rows(items);
		assertTrue(rows.toString(), rows.contains("Test Timer|24 hours"));
		assertFalse(rows.toString(), rows.toString().contains("Installer Code"));
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "Account|100101"));

		// The same Intent is started again with the server down, so the second list must come from
		// the cache and match the first exactly.
		server.setMaintenance(true);
		AccountProgramDataActivity cached = start(AccountProgramDataActivity.class, intent);
		waitUntil(() -> list(cached, R.id.lstProgramData).getCount() > 0);
		assertEquals(rows, rows(list(cached, R.id.lstProgramData)));
	}

	/** Waits for an alert with this title. */
	static void waitForAlert(String title) {
		// The title is a CharSequence that may be null, so String.valueOf turns it into text that
		// can be compared safely.
		waitUntil(() -> dialog() != null && title.equals(String.valueOf(shadowOf(dialog()).getTitle())));
	}

	@Test
	public void cachedRepliesMissingAFieldShowWhatTheyHoldAndTheError() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		// Overwrites the cached account reply with one that holds only Account and SubName. A
		// screen built without an Intent still loads account 100101 from AppState.accountNumber;
		// it shows the SubName and raises the error alert.
		FileCacheHolder.writeCacheFile(a, "account-100101",
				"{\"Code\":200,\"Data\":{\"Account\":\"100101\",\"SubName\":\"Harlan Bakery\"}}".getBytes(StandardCharsets.UTF_8));
		AccountDataActivity partial = Robolectric.buildActivity(AccountDataActivity.class).setup().get();
		waitForAlert("Get Account Data Error");
		assertEquals("Harlan Bakery", ((TextView) partial.findViewById(R.id.accountDataAddress)).getText().toString());

		// Two cached items, the second without Rank; the test expects only Zone|Door after the
		// Account row.
		FileCacheHolder.writeCacheFile(a, "account-programming-information-100101", ("{\"Code\":200,\"Data\":{\"Items\":"
				+ "[{\"Name\":\"Zone\",\"Value\":\"Door\",\"Rank\":1},{\"Name\":\"Note\",\"Value\":\"Side\"}]}}").getBytes(StandardCharsets.UTF_8));
		tap(list(a, R.id.accountDataAccountInfoList), "Program Info");
		AccountProgramDataActivity program = start(AccountProgramDataActivity.class, nextStarted(a));
		waitForAlert("Get Account Programming Information Error");
		assertEquals(Arrays.asList("Account|100101", "Zone|Door"), rows(list(program, R.id.lstProgramData)));
	}

	@Test
	public void historyRowOpensHistoryAndMasterRowOpensTheMasterAccount() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		tap(list(a, R.id.accountDataAccountInfoList), "History");
		// The History row finishes the account screen, leaves the account number as the history
		// search text, and starts UIActivity, which shows HistoryFragment titled History.
		assertTrue(a.isFinishing());
		assertEquals("100101", FilterState.searchText);
		UIActivity ui = Robolectric.buildActivity(UIActivity.class, nextStarted(a)).setup().visible().get();
		waitUntil(() -> ui.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);
		assertEquals("History", ui.getTitle().toString());

		// An account number with a suffix, here *2, gets a Master row; that row opens the master
		// account 100103, which lists one partition account.
		AccountDataActivity alternate = open("1001", "secret1", "100103*2");
		tap(list(alternate, R.id.accountDataAccountInfoList), "Master 100103");
		AccountDataActivity master = start(AccountDataActivity.class, nextStarted(alternate));
		assertEquals("100103", ((TextView) master.findViewById(R.id.accountDataAccountNumber)).getText().toString());
		assertTrue(rows(list(master, R.id.accountDataAccountInfoList)).contains("Partition Accounts|1"));
	}

	@Test
	public void viewOnMapShowsTheAccountAndItsMarkerOffersDataCallAndDirections() {
		// Registers the account's address, so the geocoder answers it with these coordinates.
		KnownPlaces.places.put("1450 W Randolph St, Chicago, IL 60607", new double[] {41.8843, -87.6652});
		AccountDataActivity a = open("1001", "secret1", "100101");
		// The current location; the directions link below uses it as its start point.
		AppState.latitude = "41.88";
		AppState.longitude = "-87.63";
		tapMenuItem(menu(a), "View On Map");
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		AccountMapActivity map = start(AccountMapActivity.class, nextStarted(a));
		GoogleMap markers = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).b();
		// Two markers: the account's first and the current location second, as the asserted labels
		// show.
		assertEquals(2, markers.getMarkers().size());
		assertEquals("Harlan Bakery", markers.getMarkers().get(0).a());
		assertEquals("Current Location", markers.getMarkers().get(1).a());

		// The marker's view is found by its tag. Clicking it opens a dialog titled name - account:
		// item 1 calls, item 2 starts directions from the current location to the geocoded
		// address, and item 0 finishes the map.
		View accountRow = map.findViewById(R.id.map).findViewWithTag(markers.getMarkers().get(0));
		accountRow.performClick();
		assertEquals("Harlan Bakery - 100101", shadowOf(dialog()).getTitle().toString());
		assertEquals("Call 312-555-0142", shadowOf(dialog()).getItems()[1].toString());
		chooseItem(1);
		assertCall(map, "3125550142");
		accountRow.performClick();
		chooseItem(2);
		assertEquals("http://maps.google.com/maps?saddr=41.88,-87.63&daddr=41.8843,-87.6652",
				nextStarted(map).getDataString());
		accountRow.performClick();
		chooseItem(0);
		assertTrue(map.isFinishing());

		// Account 100104's address is not in the table, so geocoding returns nothing and the map
		// screen shows the not-found message.
		AccountDataActivity unknown = open("1001", "secret1", "100104");
		tapMenuItem(menu(unknown), "View On Map");
		waitUntil(() -> shadowOf(unknown).peekNextStartedActivity() != null);
		start(AccountMapActivity.class, nextStarted(unknown));
		assertEquals("Address : 512 S Main St, Rockford, IL 61101 not found", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void notesAreListedEditedAddedDeletedCopiedAndPasted() {
		AccountDataActivity a = open("1001", "secret1", "100101");
		tap(list(a, R.id.accountDataAccountInfoList), "Notes");
		// notes waits until the list holds exactly this many notes; each count below follows an
		// add or a delete.
		AccountNoteListActivity notes = notes(nextStarted(a), 2);
		assertTrue(rows(list(notes, R.id.list_view)).get(0).contains("Owner asked for freezer sensor"));

		// open, change and save
		tap(list(notes, R.id.list_view), "");
		AccountNoteListDataActivity note = start(AccountNoteListDataActivity.class, nextStarted(notes));
		EditText text = (EditText) note.findViewById(R.id.note_text);
		assertTrue(text.getText().toString().startsWith("Owner asked"));
		text.setText("Freezer sensor removed.");
		tapMenuItem(menu(note), "Save");
		// Saving finishes the note screen, which then reopens the notes list with the edited text.
		waitUntil(note::isFinishing);
		notes = notes(nextStarted(note), 2);
		assertTrue(rows(list(notes, R.id.list_view)).get(0).contains("Freezer sensor removed."));

		// copy, then paste into a new note and save it
		tap(list(notes, R.id.list_view), "");
		note = start(AccountNoteListDataActivity.class, nextStarted(notes));
		// Copy puts the note text on the system clipboard; Paste in a new note reads it back, and
		// saving that note makes three notes.
		tapMenuItem(menu(note), "Copy");
		ClipboardManager clipboard = (ClipboardManager) note.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Freezer sensor removed.", clipboard.getText().toString());
		note.onBackPressed();
		notes = notes(nextStarted(note), 2);
		tapMenuItem(menu(notes), "Add New Note");
		note = start(AccountNoteListDataActivity.class, nextStarted(notes));
		tapMenuItem(menu(note), "Paste");
		assertEquals("Freezer sensor removed.", ((EditText) note.findViewById(R.id.note_text)).getText().toString());
		tapMenuItem(menu(note), "Save");
		waitUntil(note::isFinishing);
		notes = notes(nextStarted(note), 3);

		// leaving with changes, even in letter case alone, asks first
		tap(list(notes, R.id.list_view), "");
		note = start(AccountNoteListDataActivity.class, nextStarted(notes));
		text = (EditText) note.findViewById(R.id.note_text);
		// Changing only the letter case still counts as an edit, so back asks to discard;
		// confirming leaves the count at three.
		text.setText(text.getText().toString().toUpperCase());
		note.onBackPressed();
		assertEquals("Discard changes?", shadowOf(dialog()).getTitle().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		notes = notes(nextStarted(note), 3);

		// delete asks, then removes it
		tap(list(notes, R.id.list_view), "");
		note = start(AccountNoteListDataActivity.class, nextStarted(notes));
		// Delete asks for confirmation first; confirming removes the note and the list drops back
		// to two.
		tapMenuItem(menu(note), "Delete");
		assertEquals("Delete this note?", shadowOf(dialog()).getTitle().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(note::isFinishing);
		notes(nextStarted(note), 2);
	}

	/** Builds the notes list the Intent opens and waits for this many notes. */
	private static AccountNoteListActivity notes(Intent intent, int count) {
		// Builds the list screen from the Intent and waits until the list holds exactly count
		// rows.
		AccountNoteListActivity notes = start(AccountNoteListActivity.class, intent);
		waitUntil(() -> list(notes, R.id.list_view).getCount() == count);
		return notes;
	}
}
