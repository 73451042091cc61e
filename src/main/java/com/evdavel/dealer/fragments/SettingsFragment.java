/*
 * Builds the settings view in onCreateView. It reads the login values from the User application
 * object and the PIN lock state from AppState, then binds three buttons to listener classes that
 * call back into UIActivity or start the introduction screen. Button labels and colors are set
 * only here, and nothing in this class updates them after a PIN lock change.
 */
package com.evdavel.dealer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.evdavel.dealer.R;
import com.evdavel.dealer.UIActivity;
import com.evdavel.dealer.User;
import com.evdavel.state.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Settings screen showing the stored login values (user level, login date, dealer number, expiry
 * date), plus buttons for PIN lock, logout and the introduction screen.
 */
public final class SettingsFragment extends SherlockFragment {

	private View rootView;
	/**
	 * As filled in onCreateView, nameView shows the user level, phoneView the login date,
	 * accountView the dealer number and dateView the expiry date.
	 */
	private TextView nameView;
	private TextView accountView;
	private TextView dateView;
	private TextView phoneView;
	private Button pinLockButton;
	private Button secondaryButton;
	private Button helpButton;

	public SettingsFragment() {
		getActivity();
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.fragment_settings, null);

		nameView = (TextView) rootView.findViewById(R.id.dealer_name);
		phoneView = (TextView) rootView.findViewById(R.id.dealer_phone);
		accountView = (TextView) rootView.findViewById(R.id.dealer_account);
		dateView = (TextView) rootView
				.findViewById(R.id.dealer_last_notification);

		// Casting the activity to UIActivity and the application to User means this fragment works
		// only under those two classes.
		final UIActivity activity = (UIActivity) getActivity();

		final String lastName = ((User) activity.getApplication()).getUserLevelDisplay();
		final String phone = ((User) activity.getApplication()).getDateLogin();
		final String accountNum = ((User) activity.getApplication()).getDealerNumber();
		final String lastTimestamp = ((User) activity.getApplication()).getDateExpires();

		nameView.setText(lastName);
		phoneView.setText(phone);
		accountView.setText(accountNum);

		// Parses the stored expiry with the "yyyy-MM-dd HH:mm:ss" pattern and shows only its
		// "yyyy-MM-dd" part. Both formats use the default time zone, so the shown day matches the
		// stored one.
		try {
			final SimpleDateFormat dbFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			dbFormat.setTimeZone(TimeZone.getDefault());
			final Date lastEventDate = dbFormat.parse(lastTimestamp);

			final SimpleDateFormat userFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			userFormat.setTimeZone(TimeZone.getDefault());
			final String formattedDate = userFormat.format(lastEventDate);

			dateView.setText(formattedDate);
		} catch (final Exception ex) {
			// On any parse failure, including a null value, the raw stored string is shown
			// unchanged.
			dateView.setText(lastTimestamp);
		}

		// bind button events
		pinLockButton = (Button) rootView.findViewById(R.id.pin_lock_button);
		pinLockButton
				.setOnClickListener(new SettingsPinLockListener(this));
		secondaryButton = (Button) rootView
				.findViewById(R.id.secondary_action_button);
		secondaryButton
				.setOnClickListener(new SettingsActionTwoListener(this));

		// toggle the PIN lock text/color
		if (AppState.pinLockStatus.equalsIgnoreCase("on")) {
			pinLockButton.setText("App PIN Lock On");
			pinLockButton.setTextColor(getResources().getColor(R.color.pin_lock_on));
		} else {
			pinLockButton.setText("App PIN Lock Off");
			pinLockButton.setTextColor(getResources().getColor(R.color.pin_lock_off));
		}

		// introduction screen button listener
		helpButton = (Button) rootView.findViewById(R.id.help_button);
		helpButton
				.setOnClickListener(new SettingsIntroListener(this));

		return rootView;
	}
}
