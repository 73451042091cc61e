/*
 * Robolectric tests for the main screen: each sliding-menu section, pressing Back twice to exit,
 * the settings screen with its PIN lock, help, logout, server replies that end the session or
 * report maintenance, and the sample SlidingMenu screens. openMainScreen signs in and waits for
 * the Dashboard, and pick opens the menu with the home button, taps a row and runs the main looper
 * briefly so the fragment change takes effect. Sections place their fragments in different frames,
 * so shows looks in all four. Several tests change the fake server or the static AppState and
 * DealerConfig fields, which later screens then read.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdavel.DeactivatedNoticeActivity;
import com.evdavel.IntroductionActivity;
import com.evdavel.MaintenanceActivity;
import com.evdavel.dealer.fragments.AccountListFragment;
import com.evdavel.dealer.fragments.DashboardFragment;
import com.evdavel.dealer.fragments.HistoryFragment;
import com.evdavel.dealer.fragments.MapFragment;
import com.evdavel.dealer.fragments.ReservedAccountsFragment;
import com.evdavel.dealer.fragments.SampleListFragment;
import com.evdavel.dealer.fragments.SettingsFragment;
import com.evdavel.dealer.fragments.TestingListFragment;
import com.evdavel.dealer.fragments.ToolsListFragment;
import com.evdavel.net.ApiClient;
import com.evdavel.state.AppState;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: sliding menu and sections, back to exit, settings, logout, server notices. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

	/**
	 * Row positions in the sliding menu, in the same order as the titles listed in
	 * eachMenuRowOpensItsSection.
	 */
	private static final int DASHBOARD = 0, ACCOUNTS = 1, TESTING = 3, SETTINGS = 7;

	@Before
	public void resetMainScreen() {
		// Grants the permission up front and returns the menu and location to known values before
		// each test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AppState.menuPosition = 0;
		// An empty nearby list keeps the Nearby section from reusing accounts found in an earlier
		// test.
		AppState.nearbyAccounts.clear();
		// Far from every account, so Nearby has no addresses to geocode (Robolectric's SDK 35
		// Geocoder waits 60 s per lookup).
		AppState.latitude = "0";
		AppState.longitude = "0";
	}

	/** Signs in and opens the main screen the way the introduction's Done does; it loads the Dashboard. */
	private static UIActivity openMainScreen() {
		signIn("1001", "secret1");
		// Cleared so that the main screen opens straight onto the Dashboard, as after the
		// introduction.
		AppState.loginFlag = "";
		UIActivity ui = Robolectric.buildActivity(UIActivity.class).setup().visible().get();
		waitUntil(() -> shows(ui, DashboardFragment.class));
		return ui;
	}

	private static void idle() {
		// Advances the main looper by 50 ms and runs the tasks that fall due in that window, such
		// as fragment transactions and toasts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Opens the sliding menu with the action bar's home button and taps a row. */
	private static void pick(UIActivity ui, int row) {
		shadowOf(ui).clickMenuItem(android.R.id.home);
		assertTrue(ui.i().h());
		ListView menu = ((ListFragment) ui.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
		assertTrue(menu.isShown());
		// The row click goes through the adapter's view at that position, as a real tap would.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		idle();
	}

	private static boolean shows(UIActivity ui, Class<? extends Fragment> type) {
		// A fragment counts only if it is added and its frame exists in the current layout, so a
		// fragment left behind in a frame that is no longer shown does not count.
		for (int frame : new int[] {R.id.content_frame, R.id.account_list, R.id.accounts_offline_frame_layout, R.id.container}) {
			Fragment f = ui.getSupportFragmentManager().findFragmentById(frame);
			if (type.isInstance(f) && f.isAdded() && ui.findViewById(frame) != null) {
				return true;
			}
		}
		return false;
	}

	/** The items the action bar shows. */
	private static int actionItems(View view) {
		// Matched by simple class name, so any class called ActionMenuView counts; its child count
		// is the number of items shown in the bar.
		if (view.getClass().getSimpleName().equals("ActionMenuView")) {
			return ((ViewGroup) view).getChildCount();
		}
		// Depth-first search that stops at the first ActionMenuView found and returns -1 if there
		// is none.
		int found = -1;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found < 0; i++) {
			found = actionItems(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}

	@Test
	public void eachMenuRowOpensItsSection() {
		UIActivity ui = openMainScreen();
		String[] titles = {"Dashboard", "Accounts", "Nearby", "Testing", "History", "Reserved Accounts", "Tools", "Settings"};
		Class<?>[] contents = {DashboardFragment.class, AccountListFragment.class, MapFragment.class, TestingListFragment.class,
				HistoryFragment.class, ReservedAccountsFragment.class, ToolsListFragment.class, SettingsFragment.class};
		// Expected action bar item counts for each section, in the same order as titles.
		int[] items = {1, 2, 1, 1, 2, 2, 0, 0};
		for (int row = 0; row < titles.length; row++) {
			pick(ui, row);
			final Class<? extends Fragment> content = contents[row].asSubclass(Fragment.class);
			// Picking the Dashboard again reloads it: wait for that load, not the earlier fragment.
			waitUntil(() -> shows(ui, content) && !ui.progressDialog.isShowing());
			idle();
			assertEquals(titles[row], ui.getTitle().toString());
			assertFalse(titles[row], ui.i().h());
			// Checks the bar's item count against the expected count for this section.
			assertEquals(titles[row], items[row], actionItems(ui.getWindow().getDecorView()));
		}
	}

	@Test
	public void backTwiceClosesTheApp() {
		UIActivity ui = openMainScreen();
		// The first Back only shows a toast and keeps the screen open.
		ui.onBackPressed();
		idle();
		assertEquals("Press back button again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(ui.isFinishing());
		ui.onBackPressed();
		// A second Back soon after finishes the activity.
		assertTrue(ui.isFinishing());
	}

	private static UIActivity openSettings() {
		UIActivity ui = openMainScreen();
		pick(ui, SETTINGS);
		waitUntil(() -> shows(ui, SettingsFragment.class));
		return ui;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the PIN button, picks an item of the PIN menu and returns the PIN dialog, if any. */
	private static AlertDialog pinMenu(UIActivity ui, int item) {
		// The PIN button opens a menu: item 0 turns the lock on, or off when it is already on, and
		// item 1 changes the PIN.
		ui.findViewById(R.id.pin_lock_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types the two PIN entries, presses OK and returns the dialog showing afterwards. */
	private static AlertDialog enterPin(AlertDialog dialog, String pin, String again) {
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(pin);
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput2)).setText(again);
		// The positive button validates both entries; a refusal shows a new dialog, which is why
		// the latest dialog is returned.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void settingsShowsTheDealerAndSetsChangesAndClearsThePin() throws Exception {
		UIActivity ui = openSettings();
		// Each view shows the stored user field checked here, for example dealer_phone shows the
		// login date.
		assertEquals(user().getUserLevelDisplay(), text(ui, R.id.dealer_name));
		assertEquals(user().getDateLogin(), text(ui, R.id.dealer_phone));
		assertEquals("1001", text(ui, R.id.dealer_account));
		// Only the first ten characters of the expiry value are shown.
		assertEquals(user().getDateExpires().substring(0, 10), text(ui, R.id.dealer_last_notification));
		assertEquals("App PIN Lock Off", text(ui, R.id.pin_lock_button));

		AlertDialog dialog = pinMenu(ui, 0);
		// Each entry holds the PIN, its repeat and the expected message: empty, too short, and not
		// matching.
		String[][] refused = {{"", "", "PIN should not empty"}, {"12", "12", "PIN required 4 digit"}, {"1234", "1235", "PIN not matched"}};
		for (String[] entry : refused) {
			AlertDialog again = enterPin(dialog, entry[0], entry[1]);
			assertTrue(again != dialog && again.isShowing());
			assertEquals(entry[2], ((TextView) again.findViewById(R.id.dialogText)).getText().toString());
			// Each refusal opens a new dialog, so the next attempt is typed into that one.
			dialog = again;
		}
		enterPin(dialog, "1234", "1234");
		// Valid entries turn the lock on, and the button label changes asynchronously.
		waitUntil(() -> "App PIN Lock On".equals(text(ui, R.id.pin_lock_button)));
		assertEquals("on", user().getPinStatus());
		assertEquals("1234", user().getPinNumber());

		// Item 1 changes the PIN while the lock stays on.
		enterPin(pinMenu(ui, 1), "5678", "5678");
		assertEquals("5678", user().getPinNumber());

		// With the lock on, a fresh start shows the PIN dialog and starts no other activity.
		Activity start = StartChainTest.launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogPin) != null);
		assertNull(nextStarted(start));

		// Item 0 while the lock is on turns it off without asking for a PIN, and clears the stored
		// PIN.
		pinMenu(ui, 0);
		waitUntil(() -> "App PIN Lock Off".equals(text(ui, R.id.pin_lock_button)));
		assertEquals("off", user().getPinStatus());
		assertEquals("", user().getPinNumber());
	}

	@Test
	public void helpOpensTheIntroductionAndDoneReturnsToSettings() {
		UIActivity ui = openSettings();
		ui.findViewById(R.id.help_button).performClick();
		// Help starts the introduction screen.
		Intent intro = nextStarted(ui);
		assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
		IntroductionActivity help = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
		((Button) help.findViewById(R.id.introduction_done_button)).performClick();
		assertTrue(help.isFinishing());
		// Done finishes the introduction without starting anything, so the main screen is still on
		// Settings.
		assertNull(nextStarted(help));
		assertFalse(ui.isFinishing());
		assertEquals("Settings", ui.getTitle().toString());
	}

	@Test
	public void logoutForgetsTheLoginAndTheNextStartSignsIn() throws Exception {
		UIActivity ui = openSettings();
		// Saved before logout, because logout clears them from the stored user.
		String token = user().getAccessToken(), secret = user().getAccessTokenSecret();
		ui.findViewById(R.id.secondary_action_button).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Logout and Forget My Data", shadowOf(confirm).getTitle().toString());
		// Confirming logs out, finishes the main screen and starts MainActivity.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(ui::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(ui).getComponent().getClassName());
		assertEquals("", user().getAccessToken());
		assertEquals("", user().getDealerNumber());
		// The server has forgotten the login too.
		com.evdavel.config.DealerConfig.accessToken = token;
		com.evdavel.config.DealerConfig.accessTokenSecret = secret;
		assertEquals(401, new org.json.JSONObject(new String(ApiClient.logout("1001"))).getInt("Code"));

		Activity start = StartChainTest.launch();
		// With no stored login, the start chain goes to LoginActivity.
		assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
	}

	@Test
	public void twoUnauthorisedRepliesOpenTheDeactivatedNotice() throws Exception {
		UIActivity ui = openMainScreen();
		// The server stops accepting this login (the app's own logout call ends the session).
		ApiClient.logout("1001");
		// The first unauthorised reply only sets AppState.unauthorizedSeen and keeps the screen
		// open.
		pick(ui, ACCOUNTS);
		waitUntil(() -> AppState.unauthorizedSeen);
		assertFalse(ui.isFinishing());
		pick(ui, TESTING);
		// A second unauthorised reply finishes the main screen and opens the deactivated notice.
		waitUntil(ui::isFinishing);
		Intent notice = nextStarted(ui);
		assertEquals(DeactivatedNoticeActivity.class.getName(), notice.getComponent().getClassName());

		DeactivatedNoticeActivity deactivated = Robolectric.buildActivity(DeactivatedNoticeActivity.class, notice).setup().get();
		// By the time the notice is shown, the stored access token has been cleared.
		assertEquals("", user().getAccessToken());
		deactivated.findViewById(R.id.deactivated_notice_continue_button).performClick();
		Intent main = nextStarted(deactivated);
		Activity start = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// Continuing from the notice goes back through MainActivity, which sends the user to sign
		// in.
		assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
	}

	@Test
	public void maintenanceReplyOpensTheMaintenanceNotice() {
		UIActivity ui = openMainScreen();
		// The next server reply reports maintenance, which sends the user to the maintenance
		// notice.
		server.setMaintenance(true);
		pick(ui, TESTING);
		waitUntil(ui::isFinishing);
		Intent notice = nextStarted(ui);
		assertEquals(MaintenanceActivity.class.getName(), notice.getComponent().getClassName());

		MaintenanceActivity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, notice).setup().get();
		maintenance.findViewById(R.id.maintenance_continue_button).performClick();
		// Continue restarts at MainActivity and closes the notice.
		assertEquals(MainActivity.class.getName(), nextStarted(maintenance).getComponent().getClassName());
		assertTrue(maintenance.isFinishing());
	}

	private static Object field(Object of, String name) throws Exception {
		// getDeclaredField finds only fields declared in SlidingMenu itself and throws
		// NoSuchFieldException for any other name; setAccessible allows reading private fields.
		java.lang.reflect.Field f = SlidingMenu.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(of);
	}

	private static void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		// setProgress does not call onStopTrackingTouch, so the listener is called by hand, as
		// when a drag ends.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void slidingMenuExampleScreensStartAndTheirControlsChangeTheMenu() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		PropertiesActivity properties = Robolectric.buildActivity(PropertiesActivity.class,
				new Intent(app, PropertiesActivity.class)).setup().visible().get();
		SlidingMenu menu = properties.i();
		RadioGroup mode = (RadioGroup) properties.findViewById(R.id.radio_mode);
		// Each radio mode choice is checked against the menu's state right after it is made.
		mode.check(R.id.radio_right);
		assertEquals(1, menu.c());
		mode.check(R.id.radio_both);
		idle();
		assertEquals(2, menu.c());
		// The both-sides mode also places a SampleListFragment in the second menu frame.
		assertTrue(properties.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two) instanceof SampleListFragment);
		mode.check(R.id.radio_left);
		assertEquals(0, menu.c());

		((RadioGroup) properties.findViewById(R.id.radio_sort)).check(R.id.radio_sort_descending);
		// The descending sort radio sets touchModeAbove to 2.
		assertEquals(2, field(menu, "touchModeAbove"));
		release((SeekBar) properties.findViewById(R.id.seek_margin), 500);
		// Progress 500 gives a scale of 0.5, and 250 below gives 0.25.
		assertEquals(0.5f, field(menu, "behindScrollScale"));
		release((SeekBar) properties.findViewById(R.id.seek_down_scale), 250);
		assertEquals(0.25f, field(menu, "fadeDegree"));
		release((SeekBar) properties.findViewById(R.id.seek_offset), 100);
		// Offset progress 100 sets the shadow to a tenth of the menu width, and width progress 500
		// below sets half; both use integer division.
		assertEquals(menu.getWidth() / 10, field(menu, "shadowWidth"));
		release((SeekBar) properties.findViewById(R.id.seek_width), 500);
		assertEquals(menu.getWidth() / 2, field(menu, "behindWidth"));
		((CheckBox) properties.findViewById(R.id.radio_scale)).setChecked(false);
		// Unchecking the scale box turns fading off.
		assertEquals(false, field(menu, "fadeEnabled"));
		((CheckBox) properties.findViewById(R.id.radio_fade)).setChecked(false);
		assertNull(field(menu, "shadowDrawable"));
		// Unchecking the fade box removes the shadow drawable and resets its resource id to 0.
		assertEquals(0, field(menu, "shadowDrawableRes"));

		BaseActivity base = Robolectric.buildActivity(BaseActivity.class, new Intent(app, BaseActivity.class)).setup().get();
		base.j();
		assertTrue(base.i().h());
		ListFragment samples = (ListFragment) base.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// The sample screen's menu frame holds a visible SampleListFragment.
		assertTrue(samples instanceof SampleListFragment && samples.getListView().isShown());
		// The sample list has 20 rows.
		assertEquals(20, samples.getListAdapter().getCount());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
		assertEquals("Settings", settings.getTitle().toString());
		assertTrue(settings.getPreferenceScreen().getPreferenceCount() > 0);
		settings.onBackPressed();
		// Back from the settings screen starts UIActivity and finishes itself.
		assertEquals(UIActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}
}
