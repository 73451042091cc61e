/*
 * Drives the main screen's Accounts and Nearby sections end to end under Robolectric and checks
 * what the user would see. Each test signs in through the shared helpers, opens a section from the
 * menu and waits on the main looper until a new list or map fragment is resumed. The buffer,
 * search, filter and sort assertions read rows as joined text, and the Nearby tests fix the device
 * position with deviceAt. Addresses resolve through the PlaceGeocoder shadow. The app keeps
 * search, filter and location state in static fields, so resetAccounts clears them before every
 * test.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.actionbarsherlock.widget.SearchView;
import com.evdavel.dealer.account.AccountDataActivity;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.dealer.fragments.AccountListFragment;
import com.evdavel.dealer.fragments.MapFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.b.m;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Accounts and Nearby sections of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountsSectionTest.PlaceGeocoder.class)
public class AccountsSectionTest extends AppTestSupport {

	@Before
	public void resetAccounts() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AppState.menuPosition = 0;
		AppState.accountSearchPending = false;
		// The chained assignment gives all four search terms the same empty value.
		FilterState.accountSearch = FilterState.nameSearch = FilterState.addressSearch = FilterState.phoneSearch = "";
		FilterState.flagValue = FilterState.sortKey = "";
		FilterState.flagSelectionId = FilterState.sortSelectionId = 0;
		AppState.nearbyAccounts.clear();
		AppState.latitude = AppState.longitude = "";
		PlaceGeocoder.failing = null;
	}

	/** Waits for a new account list to be shown and returns its rows. */
	private static List<String> accountRows(UIActivity ui, AccountListFragment old) {
		// With old null any resumed list counts; otherwise the wait lasts until the container
		// holds a different fragment instance, which is how a reload is detected.
		waitUntil(() -> shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class) != null && shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class) != old);
		return rows(shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class).getListView());
	}

	@Test
	public void accountsListComesFromTheServerThenFromTheBufferUntilRefresh() throws Exception {
		UIActivity ui = mainScreen();
		openSection(ui, "Accounts");
		List<String> rows = accountRows(ui, null);
		assertEquals(5, rows.size());
		// Rows are the visible texts joined by "|", so the prefix checks name, number and summary
		// columns together.
		assertTrue(rows.get(0), rows.get(0).startsWith("Harlan Bakery|100101|Commercial, 4 conditions, on test now|"));
		assertTrue(rows.get(0), rows.get(0).endsWith("1450 W Randolph St Chicago, IL60607"));

		// an older buffer file, still fresh: the next opening shows it instead of asking the server
		String older = "{\"Code\":200,\"Message\":\"\",\"Data\":[{\"n\":\"Old Row\",\"a\":\"999\",\"i\":\"N\",\"ad\":\"1 Main St\",\"c\":\"X\",\"s\":\"IL\",\"z\":\"1\",\"su\":\"old\"}]}";
		// The buffer file replaces the server answer with one row numbered 999, so seeing it
		// proves the second opening read the buffer.
		FileCacheHolder.writeCacheFile(ui, "buf-accounts", older.getBytes(StandardCharsets.UTF_8));
		// Sleeps well past the one-second reload throttle so the second opening is not skipped.
		Thread.sleep(2100);
		AccountListFragment first = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		openSection(ui, "Accounts");
		rows = accountRows(ui, first);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("Old Row|999|"));

		Thread.sleep(2100);
		AccountListFragment second = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		// Refresh bypasses the buffer, so the count goes back to the server's five rows.
		tapMenuItem(actionMenu(ui), "Refresh");
		assertEquals(5, accountRows(ui, second).size());
	}

	/** The account numbers of the rows shown (second column). */
	private static List<String> numbers(List<String> rows) {
		List<String> numbers = new ArrayList<>();
		for (String row : rows) {
			// For "Old Row|999|..." the split gives "999"; the pipe is escaped because split takes
			// a regex.
			numbers.add(row.split("\\|")[1]);
		}
		return numbers;
	}

	/** Opens Accounts and waits for its list; waits out the activity's one-second reload throttle. */
	private static List<String> openAccounts(UIActivity ui) throws Exception {
		openSection(ui, "Accounts");
		List<String> rows = accountRows(ui, null);
		// Without this pause the next reload in the same test could fall inside the throttle and
		// the expected new fragment would never appear.
		Thread.sleep(1100);
		return rows;
	}

	@Test
	public void searchByAccountListsTheMatchesAndShowsTheTermAgain() throws Exception {
		UIActivity ui = mainScreen();
		openAccounts(ui);
		AccountListFragment before = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		MenuItem searchBy = tapMenuItem(actionMenu(ui), "Search by Account");
		SearchView box = searchBox(searchBy);
		assertEquals("Search by Account", box.getQueryHint().toString());
		// Passing true submits the query as well as setting it, which starts the reload; the
		// second match is listed as "100103*2".
		box.setQuery("100103", true);
		assertEquals(Arrays.asList("100103", "100103*2"), numbers(accountRows(ui, before)));

		// The close button first empties the box, then closes it: the list and its search stay.
		box.findViewById(com.actionbarsherlock.R.id.abs__search_close_btn).performClick();
		box.findViewById(com.actionbarsherlock.R.id.abs__search_close_btn).performClick();
		// Runs the work the close clicks posted before the list is checked; the list itself is
		// read directly because no new fragment is expected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("100103", "100103*2"), numbers(rows(shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class).getListView())));
		assertEquals("100103", FilterState.accountSearch);

		// Switching the search mode keeps the last term in the box and only changes its hint.
		box = searchBox(tapMenuItem(actionMenu(ui), "Search by Name"));
		assertEquals("100103", box.getQuery().toString());
		assertEquals("Search by Name", box.getQueryHint().toString());
	}

	@Test
	public void filterPanelFiltersAndSortsAndResetsClearThem() throws Exception {
		UIActivity ui = mainScreen();
		openAccounts(ui);
		tapMenuItem(actionMenu(ui), "Filters & Sort By");
		assertTrue(ui.i().i());
		View panel = ui.getSupportFragmentManager().findFragmentById(R.id.filter_frame_layout).getView();
		panel.findViewById(R.id.flag_future_test).performClick();
		panel.findViewById(R.id.apply_button).performClick();
		assertFalse(ui.i().h());
		AccountListFragment shown = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		// Only the one account carrying the future-test flag remains.
		assertEquals(Arrays.asList("100102"), numbers(accountRows(ui, shown)));

		Thread.sleep(1100);
		panel = ui.getSupportFragmentManager().findFragmentById(R.id.filter_frame_layout).getView();
		// The panel keeps the previously applied choice checked when it is shown again.
		assertTrue(((RadioButton) panel.findViewById(R.id.flag_future_test)).isChecked());
		panel.findViewById(R.id.flag_all).performClick();
		panel.findViewById(R.id.sort_name).performClick();
		panel.findViewById(R.id.apply_button).performClick();
		shown = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		// Sorting by name gives a different order from the default one checked after reset.
		assertEquals(Arrays.asList("100104", "100101", "100102", "100103", "100103*2"), numbers(accountRows(ui, shown)));

		Thread.sleep(1100);
		panel = ui.getSupportFragmentManager().findFragmentById(R.id.filter_frame_layout).getView();
		panel.findViewById(R.id.reset_button).performClick();
		shown = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		// After reset the default order returns, and the flag filter is cleared as the next line
		// checks.
		assertEquals(Arrays.asList("100104", "100102", "100101", "100103", "100103*2"), numbers(accountRows(ui, shown)));
		assertEquals("", FilterState.flagValue);

		Thread.sleep(1100);
		SearchView box = searchBox(tapMenuItem(actionMenu(ui), "Search by Name"));
		shown = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		box.setQuery("oak", true);
		// The name search "oak" matches two of the five accounts.
		assertEquals(2, accountRows(ui, shown).size());
		Thread.sleep(1100);
		shown = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class);
		// The Reset menu item clears the name search and lists all five rows again.
		tapMenuItem(actionMenu(ui), "Reset");
		assertEquals(5, accountRows(ui, shown).size());
		assertEquals("", FilterState.nameSearch);
	}

	@Test
	public void tappingAnAccountOpensItsDataScreen() throws Exception {
		UIActivity ui = mainScreen();
		List<String> rows = openAccounts(ui);
		ListView list = shown(ui, R.id.accounts_offline_frame_layout, AccountListFragment.class).getListView();
		// The row is found by number because the list order is not fixed by this test.
		int row = numbers(rows).indexOf("100102");
		// The row view comes from the adapter, with the position passed as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals(AccountDataActivity.class.getName(), nextStarted(ui).getComponent().getClassName());
		assertEquals("100102", AppState.accountNumber);
		// Opening the data screen finishes the main screen.
		assertTrue(ui.isFinishing());
	}

	/** The platform's geocoder backend stand-in: a name containing a known place (or zip) resolves there. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Each entry holds a name or zip to look for in the lookup text, then the latitude and
		 * longitude parsed into the Address.
		 */
		static final String[][] PLACES = {{"60607", "41.8843", "-87.6652"}, {"60614", "41.9226", "-87.6546"},
				{"60301", "41.8885", "-87.802"}, {"61101", "42.2711", "-89.094"}, {"Rockford", "42.2711", "-89.094"}};
		/** A lookup of a name holding this fails, as with no answer from the geocoding service. */
		static String failing;

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) throws IOException {
			// Checked before the table, so a name holding the failing text throws even when it
			// also holds a known place.
			if (failing != null && name.contains(failing)) {
				throw new IOException("service not available");
			}
			List<Address> found = new ArrayList<>();
			for (String[] place : PLACES) {
				// The isEmpty check keeps only the first matching entry; a name holding both
				// "61101" and "Rockford" gets the 61101 entry only. With no match the list is
				// empty, which the app treats as an unknown address.
				if (name.contains(place[0]) && found.isEmpty()) {
					Address address = new Address(Locale.US);
					address.setLatitude(Double.parseDouble(place[1]));
					address.setLongitude(Double.parseDouble(place[2]));
					found.add(address);
				}
			}
			return found;
		}
	}

	/** Gives the device a network position, as the location service would. */
	private static void deviceAt(double latitude, double longitude) {
		// Both location permissions are granted so the app's location code is not refused by a
		// permission check.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		// The provider must be enabled and hold a last known location for the app to read this
		// position.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	/** Waits for a Nearby map other than the given one and returns the map stand-in's fragment. */
	private static SupportMapFragment nearbyMap(UIActivity ui, SupportMapFragment old) {
		// A new map counts only once the map container is resumed and its inner map fragment is a
		// different instance from old.
		waitUntil(() -> shown(ui, R.id.container, MapFragment.class) != null
				&& shown(ui, R.id.map, SupportMapFragment.class) != null && shown(ui, R.id.map, SupportMapFragment.class) != old);
		return shown(ui, R.id.map, SupportMapFragment.class);
	}

	private static List<String> titles(SupportMapFragment map) {
		List<String> titles = new ArrayList<>();
		for (m marker : map.b().getMarkers()) {
			titles.add(marker.a());
		}
		return titles;
	}

	/** Taps the marker's row on the map and returns the dialog it opens. */
	private static AlertDialog tapMarker(SupportMapFragment map, int index) {
		// The marker at this index is found by the view tagged with that marker object; the dialog
		// comes from Robolectric's record of the latest alert dialog.
		map.getView().findViewWithTag(map.b().getMarkers().get(index)).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void nearbyMapShowsTheAccountsAroundAndTheirMarkerDialog() {
		deviceAt(41.88, -87.63);
		// The controller is kept so the test can later pause, stop and start the activity.
		ActivityController<UIActivity> screen = mainScreenController();
		UIActivity ui = screen.get();
		openSection(ui, "Nearby");
		SupportMapFragment map = nearbyMap(ui, null);
		assertEquals(Arrays.asList("Harlan Bakery", "Nguyen Residence", "Oak Park Dental Group - Lab",
				"Oak Park Dental Group", "Current Location"), titles(map));
		// The camera is centred on the device latitude set by deviceAt.
		assertEquals(41.88, map.b().getCameraTarget().latitude, 1e-9);

		AlertDialog dialog = tapMarker(map, 1);
		assertEquals("Nguyen Residence - 100102", shadowOf(dialog).getTitle().toString());
		// Item 1 of the marker dialog places a call to the account's phone number.
		shadowOf(dialog).clickOnItem(1);
		Intent call = nextStarted(ui);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:7735550120", call.getDataString());
		// The marker is tapped again for each item so every choice is made on a new dialog.
		shadowOf(tapMarker(map, 1)).clickOnItem(2);
		// Item 2 builds a directions link from the device position to the coordinates the geocoder
		// gave for the account address, here the 60614 entry.
		assertEquals("http://maps.google.com/maps?saddr=41.88,-87.63&daddr=41.9226,-87.6546", nextStarted(ui).getDataString());
		// Item 0 opens the account data screen and stores the account number.
		shadowOf(tapMarker(map, 1)).clickOnItem(0);
		assertEquals(AccountDataActivity.class.getName(), nextStarted(ui).getComponent().getClassName());
		assertEquals("100102", AppState.accountNumber);

		// Leaving the screen stops the location updates; coming back starts them again.
		LocationManager manager = (LocationManager) ui.getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		screen.pause().stop();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		screen.start();
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void nearbyGoesOnPastAnAddressTheGeocoderFailsOn() {
		deviceAt(41.88, -87.63);
		// The account whose address ends in 60607 now makes the lookup throw, so it is left off
		// the map while the others still appear.
		PlaceGeocoder.failing = "60607";
		UIActivity ui = mainScreen();
		openSection(ui, "Nearby");
		assertEquals(Arrays.asList("Nguyen Residence", "Oak Park Dental Group - Lab", "Oak Park Dental Group", "Current Location"),
				titles(nearbyMap(ui, null)));
	}

	@Test
	public void nearbyWithNoAccountAroundSaysSo() {
		// No table coordinates lie near this position, so only the device's own marker is placed
		// and a toast reports the empty result.
		deviceAt(45.0, -100.0);
		UIActivity ui = mainScreen();
		openSection(ui, "Nearby");
		assertEquals(Arrays.asList("Current Location"), titles(nearbyMap(ui, null)));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No nearby account found"));
	}

	@Test
	public void newLocationSearchReloadsTheMapAroundThePlace() {
		deviceAt(41.88, -87.63);
		UIActivity ui = mainScreen();
		openSection(ui, "Nearby");
		SupportMapFragment map = nearbyMap(ui, null);
		SearchView box = searchBox(tapMenuItem(actionMenu(ui), "Search"));
		assertEquals("New Location", box.getQueryHint().toString());
		// Rockford resolves through the table, so the map is rebuilt around it with the one
		// account there.
		box.setQuery("Rockford", true);
		map = nearbyMap(ui, map);
		assertEquals(Arrays.asList("Delgado Auto Repair", "Current Location"), titles(map));
		assertEquals(42.2711, map.b().getCameraTarget().latitude, 1e-9);

		// Atlantis matches no entry, so the geocoder returns an empty list and the app shows a
		// toast.
		box.setQuery("Atlantis", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cannot find address:Atlantis, please try agagin.", ShadowToast.getTextOfLatestToast());
		// The same map fragment stays resumed, which shows a failed search does not reload the
		// map.
		assertEquals(map, shown(ui, R.id.map, SupportMapFragment.class));
	}
}
