/*
 * Covers the Tools section's two entries: the alarm manuals page shown in a WebView, and the
 * caller ID trace search with its period panel and inquiry email. A WebView shadow records what
 * the manuals screen posts, and the tests read the post back through its static fields. Options
 * menus are built by hand from a MenuBuilder wrapped for ActionBarSherlock, and taps go straight
 * to the item's click handler. Before every test, shared AppState and FilterState values and the
 * recorded post are reset and dealer 1001 is signed in.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.internal.view.menu.MenuBuilder;
import com.evdavel.config.DealerConfig;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Issue 9: the Tools section's Alarm Manuals Directory and CallerID Trace. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolsTest.PostRecordingWebView.class)
public class ToolsTest extends AppTestSupport {

	/** The WebView loads nothing under Robolectric; this keeps what it was asked to POST. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Static so the test can read the post after the activity makes it; only the last post is
		 * kept, and the before-hook clears the address.
		 */
		static String postedUrl;
		static byte[] postedBody;

		@Implementation
		protected void postUrl(String url, byte[] body) {
			postedUrl = url;
			postedBody = body;
		}
	}

	@Before
	public void resetToolsState() {
		AppState.menuPosition = 0;
		AppState.returnCode = 0;
		// Trace filter state is static and survives between tests, so the saved number, period
		// radio and dates are emptied to keep one test's range out of the next.
		FilterState.savedTraceNumber = "";
		FilterState.durationRadioId = 0;
		FilterState.startDate = "";
		FilterState.endDate = "";
		PostRecordingWebView.postedUrl = null;
		signIn("1001", "secret1");
		// What the main screen sets on every section it opens.
		DealerConfig.accessToken = user().getAccessToken();
		DealerConfig.accessTokenSecret = user().getAccessTokenSecret();
	}

	/** Opens Tools from the main menu and taps the row. */
	static <T extends Activity> T openTool(String title, Class<T> type) {
		UIActivity ui = openSection("Tools");
		ListView tools = (ListView) ui.findViewById(R.id.content_frame).findViewById(android.R.id.list);
		List<String> rows = rows(tools);
		// The first row must be the manuals entry, whose text ends with two line breaks.
		assertEquals("Alarm Manuals Directory|View repository of alarm manuals\n\n", rows.get(0));
		// Any title other than the first row's picks row 1, so only these two rows can be chosen.
		int row = rows.get(0).startsWith(title) ? 0 : 1;
		tools.performItemClick(tools.getAdapter().getView(row, null, tools), row, row);
		return start(ui, type);
	}

	static <T extends Activity> T start(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().visible().get();
	}

	static Menu optionsMenu(com.actionbarsherlock.app.SherlockActivity activity) {
		// A plain MenuBuilder wrapped in ActionBarSherlock's MenuWrapper stands in for the action
		// bar, and onPrepareOptionsMenu fills it; the two overloads cover the two activity base
		// classes.
		Menu menu = new MenuWrapper(new MenuBuilder(activity));
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	static Menu optionsMenu(com.actionbarsherlock.app.SherlockFragmentActivity activity) {
		Menu menu = new MenuWrapper(new MenuBuilder(activity));
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	static void tap(MenuItem item) {
		((com.actionbarsherlock.internal.view.menu.MenuItemWrapper) item).onMenuItemClick(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmManualsPostsTheLoginAndOpensPdfsWithAChooser() throws Exception {
		AlarmManualActivity manuals = openTool("Alarm Manuals Directory", AlarmManualActivity.class);
		assertEquals("https://docs.example/docsshare/user/logindealer", PostRecordingWebView.postedUrl);
		// The device name is URL-encoded as UTF-8 form data, so spaces become plus signs in the
		// expected body.
		assertEquals("dealernumber=1001&passcodeid=2&name=android" + URLEncoder.encode(DealerConfig.deviceName, "UTF-8") + "&x=YOUR_DOCS_ACCESS_KEY",
				new String(PostRecordingWebView.postedBody, StandardCharsets.UTF_8));
		// Before any PDF is chosen the options menu is empty.
		assertEquals(0, optionsMenu(manuals).size());

		// The user taps a manual's link on the page.
		WebView web = (WebView) manuals.findViewById(R.id.alarm_manual_text);
		String pdf = "https://docs.example/manuals/panel-1000.pdf?v=2";
		// The client loads the viewer itself, so the WebView is told not to load the PDF too.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf));
		assertEquals("https://docs.example/android/webview/docs?" + URLEncoder.encode(pdf, "UTF-8"), shadowOf(web).getLastLoadedUrl());
		// Once a PDF is open the menu has one item, titled Menu, which hands the PDF to a chooser.
		MenuItem open = optionsMenu(manuals).getItem(0);
		assertEquals("Menu", open.getTitle().toString());
		tap(open);
		Intent chooser = nextStarted(manuals);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Open with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The wrapped intent's data is the PDF address unchanged, query included.
		assertEquals(pdf, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

		// Back within the page's history forgets the PDF; the item then has nothing to open.
		shadowOf(web).setCanGoBack(true);
		manuals.onBackPressed();
		tap(open);
		assertEquals("Nothing will download", ShadowToast.getTextOfLatestToast());

		// No page within a minute: the timeout dialog offers the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Request Timeout", String.valueOf(shadowOf(timeout).getTitle()));
		press(timeout, DialogInterface.BUTTON_POSITIVE);
		assertEquals(UIActivity.class.getName(), nextStarted(manuals).getComponent().getClassName());
		assertTrue(manuals.isFinishing());
	}

	@Test
	public void alarmManualsWithoutNetworkSaysSoAndBackReturnsToTheMenu() {
		ConnectivityManager cm = (ConnectivityManager) user().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen report no connection, and no post is recorded.
		shadowOf(cm).setActiveNetworkInfo(null);
		AlarmManualActivity manuals = openTool("Alarm Manuals Directory", AlarmManualActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cannot access to Internet, go back and try again", ShadowToast.getTextOfLatestToast());
		assertEquals(null, PostRecordingWebView.postedUrl);
		manuals.onBackPressed();
		UIActivity ui = start(manuals, UIActivity.class);
		// A short idle lets the main screen select Tools before its title is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("Tools", ui.getTitle().toString());
	}

	/** Types the account and presses the keyboard's Search; returns the result rows. */
	static List<String> search(CallerIDTraceActivity trace, String account) {
		EditText field = (EditText) trace.findViewById(R.id.account_field);
		field.setText(account);
		// IME_ACTION_SEARCH acts as the keyboard's Search key on the field.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return results(trace);
	}

	static ListView resultList(CallerIDTraceActivity trace) {
		return (ListView) trace.findViewById(R.id.acctlookup_frag).findViewById(android.R.id.list);
	}

	/** Waits for the trace task to put its result list in place and returns its rows. */
	static List<String> results(CallerIDTraceActivity trace) {
		// The wait ends only once the progress dialog is gone and the result fragment's list
		// exists, so a list from an earlier search is not read while a new search loads.
		waitUntil(() -> !trace.progressDialog.isShowing() && trace.findViewById(R.id.acctlookup_frag) != null
				&& trace.findViewById(R.id.acctlookup_frag).findViewById(android.R.id.list) != null);
		return rows(resultList(trace));
	}

	@Test
	public void callerIdTraceSearchesAnAccount() {
		CallerIDTraceActivity trace = openTool("CallerID Trace", CallerIDTraceActivity.class);
		List<String> rows = search(trace, "100101");
		// Rows run: a heading at 0, account details from 1, the lookup heading at 6 and calls from
		// 7, so size minus 7 counts the calls; here 10 rows give 3 calls.
		assertEquals("Account Info", rows.get(0));
		assertEquals("Account|100101", rows.get(1));
		assertEquals("Time Zone|Central", rows.get(2));
		assertEquals("CallerID Lookup Results", rows.get(6));
		assertEquals(10, rows.size());
		assertTrue(rows.get(7), rows.get(7).endsWith("|3125550142"));

		// An account with no calls gets one message row at 7.
		assertEquals("No callerID results.", search(trace, "100104").get(7));

		// The alert showing now is kept, so the wait can tell the error alert from it while
		// skipping the progress dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		search(trace, "999999");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		assertEquals("Error", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	@Test
	public void tracePeriodPanelReloadsTheResultsForThePeriod() {
		CallerIDTraceActivity trace = openTool("CallerID Trace", CallerIDTraceActivity.class);
		// The default period returns three calls.
		assertEquals(3, search(trace, "100101").size() - 7);
		View apply = trace.findViewById(R.id.daterange_apply_btn);
		// The period panel starts hidden; the first menu item shows it.
		assertFalse(apply.isShown());
		tap(optionsMenu(trace).getItem(0));
		assertTrue(apply.isShown());

		((RadioButton) trace.findViewById(R.id.daterange_2hr_radio)).performClick();
		apply.performClick();
		// Apply hides the panel and reloads: two hours holds one call and, below, one week holds
		// four.
		assertFalse(apply.isShown());
		assertEquals(1, results(trace).size() - 7);

		tap(optionsMenu(trace).getItem(0));
		((RadioButton) trace.findViewById(R.id.daterange_1wk_radio)).performClick();
		apply.performClick();
		assertEquals(4, results(trace).size() - 7);

		// A custom range from ten days ago to three days ago holds only the oldest call.
		tap(optionsMenu(trace).getItem(0));
		((RadioButton) trace.findViewById(R.id.daterange_daterange_radio)).performClick();
		// Each pair is a button id and a day offset; the picker that the button opens is set to
		// that date and accepted.
		for (int[] pick : new int[][] {{R.id.daterange_start_btn, -10}, {R.id.daterange_end_btn, -3}}) {
			trace.findViewById(pick[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, pick[1]);
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		apply.performClick();
		List<String> rows = results(trace);
		assertEquals(1, rows.size() - 7);
		assertTrue(rows.get(7), rows.get(7).endsWith("|3125550142"));
	}

	@Test
	public void inquiringAboutAResultOpensAnEmailChooser() {
		CallerIDTraceActivity trace = openTool("CallerID Trace", CallerIDTraceActivity.class);
		String row = search(trace, "100101").get(7);
		ListView list = resultList(trace);
		// Row 7 is the first call; tapping it opens the inquiry dialog.
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
		AlertDialog inquiry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tech Inquiry", String.valueOf(shadowOf(inquiry).getTitle()));
		shadowOf(inquiry).clickOnItem(0);
		Intent chooser = nextStarted(trace);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("techsupport@alarm-monitor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Caller ID Trace Inquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is built from dealer, account and the tapped row, with the row's bar turned
		// into the Caller ID label: a row A|B gives "Date: A" followed by "Caller ID: B".
		assertEquals("Dealer: 1001\nAccount: 100101\nDate: " + row.replace("|", "\nCaller ID: ") + "\nDescribe the Situation: ",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void historysCallerIdButtonTracesTheEventAndBackReturnsThere() {
		// The event History's list hands on (filling EventItem from the list is the History issue's join).
		com.evdavel.model.EventItem tapped = new com.evdavel.model.EventItem();
		// The event's phoneNumber carries the account number that the trace searches, as the
		// assertion below checks.
		tapped.phoneNumber = "100101";
		AppState.selectedEvent = tapped;
		HistoryDataActivity event = Robolectric.buildActivity(HistoryDataActivity.class).setup().visible().get();
		String number = "100101";
		// The button opens the trace already searching, so results are awaited without typing.
		event.findViewById(R.id.calleridtrace_btn).performClick();
		CallerIDTraceActivity trace = start(event, CallerIDTraceActivity.class);
		List<String> rows = results(trace);
		assertEquals("Account|" + number, rows.get(1));
		trace.onBackPressed();
		// Back from a trace opened from History sets the History menu position and returns to the
		// main screen.
		assertEquals(DealerConfig.menuHistory, AppState.menuPosition);
		assertEquals(UIActivity.class.getName(), nextStarted(trace).getComponent().getClassName());

		// Opened again from Tools, the trace shows the same account with no new search, and back
		// then sets the Tools position.
		trace = openTool("CallerID Trace", CallerIDTraceActivity.class);
		assertEquals("Account|" + number, results(trace).get(1));
		trace.onBackPressed();
		assertEquals(DealerConfig.menuTools, AppState.menuPosition);
	}
}
