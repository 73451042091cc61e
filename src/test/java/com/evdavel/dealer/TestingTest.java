/*
 * Exercises placing accounts on test, the result screen that checks the outcome, the Testing
 * section list and removing conditions or whole accounts from test, under Robolectric. Helpers
 * chain screens: an action on one activity records a started intent, start reads it, checks its
 * class and builds that activity visible, so each test walks the app as a user would. Static state
 * in AppState and DealerConfig is reset and dealer 1001 signed in before every test, with the
 * access token pair copied into DealerConfig. runChecks advances the main looper in rounds until
 * the result screen's header leaves its pending text.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.state.AppState;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7: placing an account on test, the result screen, the Testing section and removing tests. */
@RunWith(RobolectricTestRunner.class)
public class TestingTest extends AppTestSupport {

	/**
	 * Static fields outlive each test in the same JVM, so every field these flows read is set back
	 * to a starting value before signing in again.
	 */
	@Before
	public void resetTestingState() {
		AppState.menuPosition = 0;
		AppState.returnCode = 0;
		AppState.pendingSelection = "";
		AppState.timeZone = "";
		AppState.twvTestEnabled = false;
		AppState.testType = "";
		signIn("1001", "secret1");
		// What the main screen sets on every section it opens.
		DealerConfig.accessToken = user().getAccessToken();
		DealerConfig.accessTokenSecret = user().getAccessTokenSecret();
	}

	static ListView testingList(UIActivity ui) {
		// The list is attached only after the section's content loads, so both the frame and the
		// list inside it are awaited; searching inside the frame keeps the lookup to the Testing
		// content.
		waitUntil(() -> ui.findViewById(R.id.accounts_offline_frame_layout) != null
				&& ((ViewGroup) ui.findViewById(R.id.accounts_offline_frame_layout)).findViewById(android.R.id.list) != null);
		return (ListView) ((ViewGroup) ui.findViewById(R.id.accounts_offline_frame_layout)).findViewById(android.R.id.list);
	}

	/**
	 * Returns the first row whose text contains the piece, so a shorter number also matches a
	 * longer one: "100101" would match a row for "1001012". With no match it fails and lists every
	 * row.
	 */
	static int rowOf(ListView list, String text) {
		java.util.List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows);
	}

	static void click(ListView list, int position) {
		// getView with a null convert view builds a fresh row to pass as the clicked view, and the
		// position doubles as the item id; idling then runs what the click posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Checks the class before building, so a wrong next screen reports both class names
		// instead of a cast error.
		return Robolectric.buildActivity(type, next).setup().visible().get();
	}

	/** Opens the account data screen for an account, as tapping it in a list does. */
	static AccountDataActivity openAccount(String account) {
		// The screen below is built with no intent, so the account is handed over through this
		// shared field.
		AppState.accountNumber = account;
		AccountDataActivity data = Robolectric.buildActivity(AccountDataActivity.class).setup().visible().get();
		Button action = (Button) data.findViewById(R.id.accountDataActionButton);
		// The action button's text is set once the account data arrives, so waiting for text
		// starting with Place or View, such as "Place Account On Test" or "View 1 Test Record",
		// waits for loading to finish.
		waitUntil(() -> action.getText().toString().matches("(Place|View).*"));
		return data;
	}

	static AlertDialog latestDialog() {
		// Idling first lets a dialog that a click posted be shown before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		// String.valueOf turns the CharSequence title into a String, and a null title into "null",
		// so assertEquals compares plain text.
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Job 1 up to the test screen: the account's button, then Entire Account. */
	static AccountTestActivity placeWholeAccount(String account) {
		AccountDataActivity data = openAccount(account);
		data.findViewById(R.id.accountDataActionButton).performClick();
		AlertDialog choices = latestDialog();
		// Item 0 of the Test By list is Entire Account, as
		// placeOnTestOffersTheChoicesForTheAccount checks.
		shadowOf(choices).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		AccountTestActivity test = start(data, AccountTestActivity.class);
		// More than two entries means position 2, which the refused-placement test selects,
		// already exists.
		waitUntil(() -> ((Spinner) test.findViewById(R.id.TestAcPasscodeSpinner)).getCount() > 2);
		// A short extra idle runs work posted after the spinner fills, before the caller acts on
		// the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return test;
	}

	/** Picks the date this many days from today with the picker that the button opens. */
	static void pickDate(AccountTestActivity test, int button, int days) {
		test.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls month and year over, so one day after the 31st of a month gives the
		// 1st of the next; negative counts go back.
		day.add(Calendar.DAY_OF_MONTH, days);
		// Months are zero-based in both Calendar and updateDate, so the value passes straight
		// through.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the result screen's scheduled checks on the scheduler until it shows a final state. */
	static AccountTestResultActivity runChecks(Activity from) {
		// Builds the result screen that the given activity started, then polls it.
		return runChecks(start(from, AccountTestResultActivity.class));
	}

	static AccountTestResultActivity runChecks(AccountTestResultActivity result) {
		TextView header = (TextView) result.findViewById(R.id.result_header);
		// The screen must begin pending, so an outcome shown too early fails here.
		assertEquals("Processing...", header.getText().toString());
		// At most eight rounds, each advancing the looper clock five seconds (forty seconds of
		// scheduled time in all), stopping early once the header leaves "Processing...". The real
		// sleep gives background work time to finish, and the final idle delivers its result on
		// the main thread.
		for (int i = 0; i < 8 && "Processing...".equals(header.getText().toString()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			waitUntil(() -> true);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	@Test
	public void placeOnTestOffersTheChoicesForTheAccount() {
		// An account number with a suffix after the star is offered only the one choice.
		AccountDataActivity data = openAccount("100103*2");
		Button action = (Button) data.findViewById(R.id.accountDataActionButton);
		assertEquals("Place Account On Test", action.getText().toString());
		action.performClick();
		assertEquals(1, shadowOf(latestDialog()).getItems().length);
		assertEquals("Specific Conditions", shadowOf(latestDialog()).getItems()[0].toString());

		// The plain account number gets all three scopes, in this order.
		data = openAccount("100103");
		data.findViewById(R.id.accountDataActionButton).performClick();
		AlertDialog choices = latestDialog();
		assertEquals("Test By", title(choices));
		assertEquals("Entire Account,Condition Category,Specific Conditions",
				String.join(",", java.util.Arrays.stream(shadowOf(choices).getItems()).map(String::valueOf).toArray(String[]::new)));
		shadowOf(choices).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		start(data, AccountTestActivity.class);
	}

	@Test
	public void accountTestScreenChecksTheEntryAndPlacesTheTest() {
		AccountTestActivity test = placeWholeAccount("100103");
		assertEquals("100103", ((TextView) test.findViewById(R.id.TestAcAccountText)).getText().toString());
		assertEquals("Central", ((TextView) test.findViewById(R.id.TestAcTimezoneText)).getText().toString());
		Spinner duration = (Spinner) test.findViewById(R.id.TestAcDurationSpinner);
		// Twelve duration choices, with 2 hours preselected.
		assertEquals(12, duration.getCount());
		assertEquals("2 hours", duration.getSelectedItem());

		// Pressing the place button before any passcode is picked shows the validation title
		// instead of a confirmation.
		test.findViewById(R.id.TestPasscodeButton).performClick();
		assertEquals("Please select valid passcode", title(latestDialog()));

		Spinner passcodes = (Spinner) test.findViewById(R.id.TestAcPasscodeSpinner);
		assertEquals("Enter...", passcodes.getItemAtPosition(1));
		// Position 1, Enter..., opens a dialog for typing a passcode; once accepted, the label
		// shows it after the dash.
		passcodes.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog entry = latestDialog();
		((EditText) entry.findViewById(R.id.passcode_entry_text)).setText("5150");
		press(entry, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Passcode - 5150", ((TextView) test.findViewById(R.id.TestAcPasscodeLabel)).getText().toString());

		// An end date before the start date.
		pickDate(test, R.id.TestEndDateButton, -1);
		test.findViewById(R.id.TestPasscodeButton).performClick();
		assertEquals("Ends time need greater than Starts time.", title(latestDialog()));

		// Duration index 3 is picked before the dates; the window then runs from tomorrow to the
		// day after.
		duration.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// A window that starts tomorrow: the server takes it as a future test, and the check counts it.
		pickDate(test, R.id.TestStartDateButton, 1);
		pickDate(test, R.id.TestEndDateButton, 2);
		test.findViewById(R.id.TestPasscodeButton).performClick();
		AlertDialog confirm = latestDialog();
		assertEquals("Place whole account on test", title(confirm));
		// The confirmation lists the time zone first, then the start line, which begins with
		// Start: and three spaces.
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Time zone: Central\nStart:   "));
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		AccountTestResultActivity result = runChecks(test);
		assertEquals("Placed on Test", result.getTitle().toString());
		assertEquals("Entire Account 100103 was successfully placed on test.",
				((TextView) result.findViewById(R.id.result_header)).getText().toString());
	}

	@Test
	public void aRefusedPlacementShowsRequestFailedAndReturnsToTesting() {
		AccountTestActivity test = placeWholeAccount("100103");
		((Spinner) test.findViewById(R.id.TestAcPasscodeSpinner)).setSelection(2);
		// A window that has already ended: the server answers 400.
		pickDate(test, R.id.TestStartDateButton, -1);
		pickDate(test, R.id.TestEndDateButton, -1);
		test.findViewById(R.id.TestPasscodeButton).performClick();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		// The screen is turned while its check is pending: the old screen's dialog closes with it.
		ActivityController<AccountTestResultActivity> screen = Robolectric.buildActivity(AccountTestResultActivity.class, nextStarted(test)).setup().visible();
		// The dialog showing at this point belongs to the old instance and must be closed once
		// that instance is recreated.
		Dialog waiting = ShadowDialog.getLatestDialog();
		screen.recreate();
		assertFalse(waiting.isShowing());
		// The recreated instance from screen.get() is the one polled.
		AccountTestResultActivity result = runChecks(screen.get());
		assertEquals("Request Failed", result.getTitle().toString());
		assertEquals("Could not place account 100103 on test.", ((TextView) result.findViewById(R.id.result_header)).getText().toString());

		// Return goes to the main screen with the Testing section open.
		result.findViewById(R.id.result_return).performClick();
		UIActivity ui = start(result, UIActivity.class);
		assertEquals("Testing", ui.getTitle().toString());
		testingList(ui);
	}

	@Test
	public void testingSectionListsTheTestsGroupedAndReloads() {
		UIActivity ui = openSection("Testing");
		java.util.List<String> rows = rows(testingList(ui));
		// Heading rows split the groups: On Test with its account row, then Future Test with the
		// account placed for a later window.
		assertEquals("On Test", rows.get(0));
		assertEquals("Harlan Bakery|100101|1450 W Randolph St, Chicago IL|1", rows.get(1));
		assertEquals("Future Test", rows.get(2));
		assertTrue(rows.get(3), rows.get(3).contains("100102"));

		// After Refresh the list is awaited until it again holds the four rows.
		tapMenuItem(actionMenu(ui), "Refresh");
		waitUntil(() -> rows(testingList(ui)).size() == 4);
		tapMenuItem(actionMenu(ui), "Add New Test");
		// Add New Test switches the same screen to the Accounts section.
		assertEquals("Accounts", ui.getTitle().toString());

		// Cleared before signing in as dealer 1002, whose Testing section shows the empty message
		// with a last-updated stamp.
		DealerConfig.accessToken = "";
		DealerConfig.accessTokenSecret = "";
		signIn("1002", "secret2");
		UIActivity other = openSection("Testing");
		assertTrue(rows(testingList(other)).get(0).startsWith("No condition on test.\nLast updated: "));
	}

	/** The Testing section with the account's row tapped. */
	static TestingDataActivity openTestingAccount(String account) {
		UIActivity ui = openSection("Testing");
		ListView list = testingList(ui);
		click(list, rowOf(list, account));
		return start(ui, TestingDataActivity.class);
	}

	@Test
	public void testingAccountScreenButtonsViewPlaceAndRemoveAll() {
		TestingDataActivity data = openTestingAccount("100102");
		assertEquals("Condition On Test", data.getTitle().toString());
		assertEquals("100102", ((TextView) data.findViewById(R.id.testing_data_account_id)).getText().toString());
		ListView conditions = (ListView) data.findViewById(R.id.testing_data_condition_list);
		// The whole account on test shows as one row, starting with Entire Account and the
		// Removing state.
		assertTrue(rows(conditions).get(0), rows(conditions).get(0).startsWith("Entire Account|Removing|All conditions|XX - Entire Account|"));

		// The three buttons' ids do not match their labels: the start id reads View Account,
		// remove reads Place On Test, refresh reads Remove All From Test; the test goes by the
		// labels.
		Button view = (Button) data.findViewById(R.id.testing_data_start);
		assertEquals("View Account", view.getText().toString());
		view.performClick();
		start(data, AccountDataActivity.class);

		// Built again with no intent; the checks below expect it to show the same account's
		// buttons.
		data = Robolectric.buildActivity(TestingDataActivity.class).setup().visible().get();
		Button place = (Button) data.findViewById(R.id.testing_data_remove);
		assertEquals("Place On Test", place.getText().toString());
		// The alert showing before the click is kept, so the wait can tell a new dialog from it
		// and skip the progress dialog shown while loading.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		place.performClick();
		// 100102 is a Nosign account: Full Test / TWV-PERS Test first, then the scope.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		// Item 1 is the TWV/PERS choice; the scope list that follows is then answered with Entire
		// Account.
		shadowOf(latestDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Test By", title(latestDialog()));
		shadowOf(latestDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("TWV/PERS Test", start(data, AccountTestActivity.class).getTitle().toString());

		// A kept account reply that lacks the Nosign flag: the error shows instead of the choices.
		FileCacheHolder.writeCacheFile(data, "account-100102", "{\"Code\":200,\"Data\":{}}".getBytes(StandardCharsets.UTF_8));
		data = Robolectric.buildActivity(TestingDataActivity.class).setup().visible().get();
		data.findViewById(R.id.testing_data_remove).performClick();
		AccountDataTest.waitForAlert("Get Account Data Error");

		data = Robolectric.buildActivity(TestingDataActivity.class).setup().visible().get();
		Button removeAll = (Button) data.findViewById(R.id.testing_data_refresh);
		assertEquals("Remove All From Test", removeAll.getText().toString());
		removeAll.performClick();
		AlertDialog ask = latestDialog();
		assertEquals("Remove All From Test", title(ask));
		// Confirming removal starts the result screen, which is then polled.
		press(ask, DialogInterface.BUTTON_POSITIVE);
		AccountTestResultActivity result = runChecks(data);
		assertEquals("Removed from Test", result.getTitle().toString());
		assertEquals("Account 100102 was successfully removed from test.", ((TextView) result.findViewById(R.id.result_header)).getText().toString());
	}

	@Test
	public void removingOneConditionTakesItOffTheTestingList() {
		TestingDataActivity data = openTestingAccount("100101");
		// The first condition row opens the remove screen for that single condition.
		click((ListView) data.findViewById(R.id.testing_data_condition_list), 0);
		TestingRemoveActivity remove = start(data, TestingRemoveActivity.class);
		assertEquals("5", ((TextView) remove.findViewById(R.id.testing_remove_condition_code_value)).getText().toString());
		assertEquals("Fire Alarm - Kitchen Smoke", ((TextView) remove.findViewById(R.id.testing_remove_condition_name_value)).getText().toString());

		remove.findViewById(R.id.testing_remove_data_remove).performClick();
		AlertDialog ask = latestDialog();
		assertEquals("Remove From Test", title(ask));
		press(ask, DialogInterface.BUTTON_POSITIVE);
		AccountTestResultActivity result = runChecks(remove);
		assertEquals("Removed from Test", result.getTitle().toString());

		result.findViewById(R.id.result_return).performClick();
		UIActivity ui = start(result, UIActivity.class);
		java.util.List<String> rows = rows(testingList(ui));
		// After removal the account appears nowhere in the list's text.
		assertFalse(rows.toString(), rows.toString().contains("100101"));
	}

	@Test
	public void viewTestRecordsOpensTheAccountInTesting() {
		AccountDataActivity account = openAccount("100101");
		Button action = (Button) account.findViewById(R.id.accountDataActionButton);
		// With a test record present, the action button counts the records and leads to the
		// Testing section.
		assertEquals("View 1 Test Record", action.getText().toString());
		action.performClick();
		UIActivity ui = start(account, UIActivity.class);
		// The main screen opens the account's Testing screen only after its own start, so that
		// intent is awaited before it is read.
		waitUntil(() -> shadowOf(ui).peekNextStartedActivity() != null);
		TestingDataActivity data = start(ui, TestingDataActivity.class);
		assertEquals("100101", ((TextView) data.findViewById(R.id.testing_data_account_id)).getText().toString());
	}
}
