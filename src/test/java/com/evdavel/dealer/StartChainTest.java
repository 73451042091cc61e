/*
 * Drives the app's start-up screens under Robolectric, from the manifest's launcher activity
 * through sign-in, the introduction pages and the PIN unlock dialog. Most tests act on one screen,
 * read the activity intent it asked to start, and build that activity from the intent, so each
 * step's result feeds the next. Sign-in and stored user data come from the shared support class
 * and carry over between steps within a test. The before-hook grants the phone-state permission
 * ahead of every test.
 */
package com.evdavel.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.evdavel.IntroductionActivity;
import com.evdavel.state.AppState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start chain: launcher, sign-in, introduction and PIN unlock. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends AppTestSupport {

	/**
	 * Runs before each test, so the permission is already granted when the first activity of the
	 * test is built.
	 */
	@Before
	public void grantPhoneState() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Starts the launcher activity that the manifest names, as Android would. */
	static Activity launch() throws Exception {
		// The launch intent comes from the package manager, so the test follows whichever activity
		// the manifest marks as launcher instead of naming a class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity, so a
		// wrong manifest entry fails here rather than later.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, so any screen it starts on
		// launch is already recorded when this returns.
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** The README's start command runs this: the first screen of a new install, printed. */
	@Test
	public void firstStartShowsTheSignInScreen() throws Exception {
		// A new install has no stored login, so the launcher is expected to hand straight on to
		// the sign-in screen.
		Intent next = nextStarted(launch());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// visible() attaches the window, so the isShown checks in describe and below see real
		// visibility.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
		StringBuilder screen = new StringBuilder();
		// Starting from the decor view takes in the whole window, text fields included.
		describe(login.getWindow().getDecorView(), screen);
		System.out.println("First screen: " + login.getClass().getSimpleName() + "\n" + screen);
		assertTrue(screen.toString().contains("EditText"));
		assertTrue(login.findViewById(R.id.sign_in_btn).isShown());
	}

	/**
	 * Appends one line per visible TextView, depth first, which includes EditText and Button as
	 * subclasses. A hidden view returns before the recursion, so its whole subtree is skipped.
	 * Empty text prints the hint in brackets: an empty field with hint "Password" prints
	 * "[Password]", and a null hint prints "[null]".
	 */
	private static void describe(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			out.append("  ").append(view.getClass().getSimpleName()).append(": ")
					.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void signingInOpensTheIntroduction() throws Exception {
		// The returned intent is the one the sign-in screen started next; the checks below confirm
		// a token pair and the dealer number were stored.
		Intent next = signIn("1001", "secret1");
		assertTrue(user().getAccessToken().length() > 0);
		assertTrue(user().getAccessTokenSecret().length() > 0);
		assertEquals("1001", user().getDealerNumber());

		// Built without visible(), since only the intent it starts is read: a first signed-in
		// start goes from the main screen to the introduction.
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(IntroductionActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameField.setText("1001");
		login.passwordField.setText("wrong");
		login.findViewById(R.id.sign_in_btn).performClick();
		// The failure alert appears after background work, so the test polls until the latest
		// alert carries the failure title.
		waitUntil(() -> "Login Failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Invalid dealer number or password.", shadowOf(dialog).getMessage().toString());
		// An empty stored token shows that the failed sign-in saved nothing.
		assertEquals("", user().getAccessToken());
	}

	@Test
	public void introductionPagesScrollAndDoneOpensTheMainScreen() {
		IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().visible().get();
		HorizontalScrollView scroll = (HorizontalScrollView) intro.findViewById(R.id.introduction_horizontal_scroll_view);
		// Each page has a fixed layout width, which gives the scroll step; with a width of 720 the
		// third button is expected to reach 2160.
		int width = intro.findViewById(R.id.introduction_page_1_layout).getLayoutParams().width;
		assertTrue(width > 0);
		int[] buttons = {R.id.introduction_scroll_page_button_1, R.id.introduction_scroll_page_button_2,
				R.id.introduction_scroll_page_button_3, R.id.introduction_scroll_page_button_4,
				R.id.introduction_scroll_page_button_5, R.id.introduction_scroll_page_button_6};
		for (int page = 1; page <= buttons.length; page++) {
			intro.findViewById(buttons[page - 1]).performClick();
			// Advancing the looper clock two seconds lets the smooth scroll finish, and
			// computeScroll then applies its final offset.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			scroll.computeScroll();
			// The first button is expected at one page width, not zero, so button k scrolls past k
			// pages.
			assertEquals(page * width, scroll.getScrollX());
		}
		Button done = (Button) intro.findViewById(R.id.introduction_done_button);
		done.performClick();
		assertEquals(UIActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
		// Done both starts the main screen and finishes the introduction, so the introduction
		// leaves the back stack.
		assertTrue(intro.isFinishing());
	}

	@Test
	public void storedLoginWithPinLockAsksForThePin() throws Exception {
		signIn("1001", "secret1");
		// Emptied before the launch below, so that launch runs as a start with a login already
		// stored.
		AppState.loginFlag = "";
		user().setPinNumber("4321");
		// PIN and status are each set and then saved separately; both saves happen before the
		// launch that reads the lock.
		user().savePinNumber();
		user().setPinStatus("on");
		user().savePinStatus();

		Activity main = launch();
		// The launch shows the PIN dialog at once; the wrong PIN 1111 goes in first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.dialogPin)).setText("1111");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button posted, after which the latest alert is a new dialog
		// carrying the error text.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Invalid PIN", ((TextView) retry.findViewById(R.id.dialogPinErrorMessage)).getText().toString());

		((EditText) retry.findViewById(R.id.dialogPin)).setText("4321");
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The right PIN hands on to the main screen and finishes the launcher.
		assertEquals(UIActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertTrue(main.isFinishing());

		// A second launch with the same stored lock shows the dialog again; its negative button
		// finishes the launcher instead of going on.
		Activity cancelled = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.isFinishing());
	}
}
