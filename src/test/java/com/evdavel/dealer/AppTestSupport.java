package com.evdavel.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.widget.SearchView;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.fragments.DashboardFragment;
import com.evdavel.state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.DealerServer;

/** Starts the stand-in server, resets its data and the app's shared state before each test. */
public abstract class AppTestSupport {

	protected DealerServer server;

	@Before
	public void startServer() {
		server = DealerServer.ensureStarted();
		server.reset();
		server.setMaintenance(false);
		AppState.loginFlag = "";
		AppState.pinLockStatus = "";
		AppState.introOrigin = "";
		AppState.unauthorizedSeen = false;
		DealerConfig.accessToken = "";
		DealerConfig.accessTokenSecret = "";
	}

	protected static User user() {
		return (User) RuntimeEnvironment.getApplication();
	}

	/**
	 * Signs in against the stand-in through the app's own login screen, as a user would, and
	 * returns the Intent that the login screen started.
	 */
	protected static Intent signIn(String dealer, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameField.setText(dealer);
		login.passwordField.setText(password);
		login.pinField.setText("1234");
		login.findViewById(R.id.sign_in_btn).performClick();
		waitUntil(login::isFinishing);
		return nextStarted(login);
	}

	/** Runs the main looper until the condition holds; background tasks run on real threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Signs in as dealer 1001, opens the main screen and waits for its first section, the Dashboard. */
	protected static UIActivity mainScreen() {
		return mainScreenController().get();
	}

	protected static ActivityController<UIActivity> mainScreenController() {
		signIn("1001", "secret1");
		AppState.loginFlag = "";
		ActivityController<UIActivity> screen = Robolectric.buildActivity(UIActivity.class).setup().visible();
		waitUntil(() -> shown(screen.get(), R.id.account_list, DashboardFragment.class) != null);
		return screen;
	}

	/** The fragment of this type shown (resumed) in the container with this id, or null. */
	protected static <T extends Fragment> T shown(UIActivity ui, int container, Class<T> type) {
		Fragment f = ui.getSupportFragmentManager().findFragmentById(container);
		return type.isInstance(f) && f.isResumed() ? type.cast(f) : null;
	}

	/** Taps the main menu's row with this title (the menu is the list in R.id.menu_frame). */
	/** The main screen after sign-in with the menu row opened, once the Dashboard it starts on has loaded. */
	protected static UIActivity openSection(String title) {
		UIActivity ui = Robolectric.buildActivity(UIActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		waitUntil(() -> !ui.progressDialog.isShowing());
		openSection(ui, title);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		return ui;
	}

	protected static void openSection(UIActivity ui, String title) {
		ListView menu = ((ListFragment) ui.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
		for (int row = 0; row < menu.getAdapter().getCount(); row++) {
			View view = menu.getAdapter().getView(row, null, menu);
			if (texts(view).equals(title)) {
				menu.performItemClick(view, row, row);
				return;
			}
		}
		throw new AssertionError("no menu row " + title);
	}

	/** The action bar menu the activity builds now (onPrepareOptionsMenu on a platform menu). */
	protected static Menu actionMenu(UIActivity ui) {
		MenuBuilder menu = new MenuBuilder(ui);
		ui.onPrepareOptionsMenu(new MenuWrapper(menu));
		return menu;
	}

	/**
	 * Taps the item with this title in the menu or one of its submenus; returns the item, or for
	 * an item of a submenu the submenu's own item (where the sections put their search box).
	 */
	protected static MenuItem tapMenuItem(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(String.valueOf(item.getTitle()))) {
				((MenuItemImpl) item).invoke();
				shadowOf(Looper.getMainLooper()).idle();
				return item;
			}
			if (item.hasSubMenu()) {
				try {
					tapMenuItem(item.getSubMenu(), title);
					return item;
				} catch (AssertionError notThere) {
					// look on
				}
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** The search box a menu item shows (the platform menu wraps it in a frame). */
	protected static SearchView searchBox(MenuItem item) {
		View view = item.getActionView();
		return (SearchView) (view instanceof SearchView ? view : ((ViewGroup) view).getChildAt(0));
	}

	/** The text of each row of a list, as its adapter draws it (visible TextViews joined by "|"). */
	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			rows.add(texts(list.getAdapter().getView(row, null, list)));
		}
		return rows;
	}

	protected static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				if (!text.isEmpty()) {
					out.append(out.length() > 0 ? "|" : "").append(text);
				}
			}
		}
		return out.toString();
	}

	/** The next Intent started by the app (Robolectric keeps one queue for all activities). */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
