package com.evdavel.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evdavel.config.DealerConfig;
import com.evdavel.state.AppState;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		DealerConfig.deviceToken = "";
		DealerConfig.callerId = "";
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

	/** The next Intent started by the app (Robolectric keeps one queue for all activities). */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
