/*
 * Lets a user place a whole account, chosen conditions or condition categories on test for a time
 * window. onCreate reads the scope and selections from AppState, fills the account, time-zone,
 * date and time buttons, and fills the passcode and duration spinners from the cached account
 * response, handing each listener object this activity. confirmTest checks the passcode, ids and
 * time order before showing a confirm dialog, and startTest copies the chosen ids into AppState
 * and moves to AccountTestResultActivity. The date, time and id fields are shared state read and
 * written by onCreate, refreshDateTime, the pickers and confirmTest.
 */
package com.evdavel.dealer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.ConditionScopes;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.account.AccountDataActivity;
import com.evdavel.model.KeyValue;
import com.evdavel.model.NamedValue;
import com.evdavel.model.TestCondition;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class AccountTestActivity extends SherlockActivity {
	private TextView accountText;
	TextView timeZoneText;
	TextView passcodeLabel;
	/**
	 * Kept so listener and dialog code can reach the activity as a Context without a qualified
	 * this.
	 */
	Context context = this;
	private LinearLayout conditionsLayout;
	private TextView conditionsLabel;
	TextView conditionsText;
	ProgressDialog progressDialog;
	/**
	 * Calendar values for now in the account's US time zone; currentMonth is stored one-based, so
	 * onCreateDialog subtracts one again.
	 */
	int currentYear;
	int currentMonth;
	int currentDay;
	int currentHour;
	int currentMinute;
	int currentSecond;
	/**
	 * Date text as year-month-day with no zero padding, so month 3 and day 7 end in "-3-7".
	 */
	String dateText;
	String startDateText;
	String endDateText;
	String startTimeText;
	String endTimeText;
	Button startDateButton;
	Button endDateButton;
	private Button placeOnTestButton;
	Button startTimeButton;
	Button endTimeButton;
	/**
	 * Seed values for the time pickers; the end time starts two hours after the start time.
	 */
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;
	/**
	 * Tells the shared date listener which date to update: 1 means start, 2 means end, 0 means no
	 * picker has opened yet.
	 */
	int dateTarget = 0;
	int timeTarget = 0;
	/**
	 * Parsed by confirmTest with the pattern yyyy-MM-dd HH:mm, so whatever writes these must use
	 * that layout.
	 */
	String startDateTime = "";
	String endDateTime = "";
	/**
	 * Comma-joined ids with a trailing comma; whole-account scope sets "XX" so the empty check in
	 * confirmTest passes.
	 */
	String conditionIds = "";
	String categoryIds = "";
	/**
	 * Compared with the "Select..." placeholder; it must be neither that nor empty before a test
	 * can be confirmed.
	 */
	String selectedPasscode = "";
	Spinner passcodeSpinner;
	Spinner durationSpinner;

	/**
	 * One listener serves both the start and end date pickers, and dateTarget tells it which to
	 * update.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new AccountTestDateSetListener(
			this);

	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(
			this);

	/**
	 * Validates the selected passcode, scope and time range, then asks the
	 * user to confirm placing the test.
	 */
	static void confirmTest(AccountTestActivity activity) {
		// The placeholder check ignores case, so "select..." is also rejected.
		if (!activity.selectedPasscode.equalsIgnoreCase("Select...")
				&& activity.selectedPasscode.length() != 0) {
			// Each scope needs its own id string to be non-empty; in category scope the check is
			// folded into the branch condition, so a filled categoryIds falls through to the time
			// check.
			if (AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
				if (activity.conditionIds.equalsIgnoreCase("")) {
					activity.showError("Error 3-0");
					return;
				}
			} else if (AppState.scope
					.equalsIgnoreCase(ConditionScopes.conditionScope)) {
				if (activity.conditionIds.equalsIgnoreCase("")) {
					activity.showError("Error 3-1");
					return;
				}
			} else if (AppState.scope
					.equalsIgnoreCase(ConditionScopes.categoryScope)
					&& activity.categoryIds.equalsIgnoreCase("")) {
				activity.showError("Error 3-2");
				return;
			}

			// The start and end strings are read in the account's zone; an unknown zone ID makes
			// TimeZone return GMT, and both values are read the same way, so their order is
			// unchanged.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			format.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
			try {
				// Equal start and end times also fail, because the test is compareTo >= 0; 10:00
				// to 10:00 gives 0 and is rejected.
				if (format.parse(activity.startDateTime).compareTo(
						format.parse(activity.endDateTime)) >= 0) {
					activity.showError("Ends time need greater than Starts time.");
					return;
				}
			} catch (ParseException parseExe) {
				parseExe.printStackTrace();
			}

			String title = "";
			String message = "";
			// Title and message depend on scope; a scope matching none of the three leaves both
			// empty.
			if (AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
				title = "Place whole account on test";
				message = "Time zone: " + AppState.timeZone + "\nStart:   "
						+ activity.startDateTime + "\n  End:   "
						+ activity.endDateTime;
			} else if (AppState.scope
					.equalsIgnoreCase(ConditionScopes.conditionScope)) {
				title = "Place specific condition on test";
				message = "Time zone: " + AppState.timeZone + "\nStart:   "
						+ activity.startDateTime + "\n  End:   "
						+ activity.endDateTime + "\nConditions: "
						+ activity.conditionsText.getText();
			} else if (AppState.scope
					.equalsIgnoreCase(ConditionScopes.categoryScope)) {
				title = "Place condition categories on test";
				message = "Time zone: " + AppState.timeZone + "\nStart:   "
						+ activity.startDateTime + "\n  End:   "
						+ activity.endDateTime + "\nCategories: "
						+ activity.conditionsText.getText();
			}
			// In test mode the kind code "1" or "2" adds a line naming the test type to the top of
			// the message.
			if (AppState.twvTestEnabled) {
				if (AppState.testType.equalsIgnoreCase("1"))
					message = "Full Test\n" + message;
				else if (AppState.testType.equalsIgnoreCase("2"))
					message = "TWV/PERS Test\n" + message;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton("Confirm", new TestButtonClickListener(
					activity));
			builder.setNegativeButton("Cancel", null);
			AlertDialog dialog = builder.create();
			dialog.show();
			// getButton only returns the button after show() has built the dialog, so this must
			// come after show; the null check guards against it being missing.
			Button confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			if (confirmButton != null)
				confirmButton.setTextColor(android.graphics.Color.RED);
		} else {
			activity.showError("Please select valid passcode");
		}
	}

	/** Shows a dialog where the user can type a passcode. */
	static void showPasscodeEntryDialog(AccountTestActivity activity) {
		// The inflated layout must contain the EditText looked up below.
		View view = LayoutInflater.from(activity.context).inflate(R.layout.passcode_entry_dialog,
				null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setView(view);
		EditText passcodeEdit = (EditText) view.findViewById(R.id.passcode_entry_text);
		// Not cancelable, so the dialog can only close through OK or Cancel, and one of the two
		// listeners always runs.
		builder.setCancelable(false)
				.setPositiveButton("OK",
						new PasscodeDialogListener(activity, passcodeEdit))
				.setNegativeButton("Cancel",
						new DialogCancelListener(activity));
		builder.create().show();
	}

	/** Stores the test parameters and opens the result screen. */
	static void startTest(AccountTestActivity activity) {
		// Returns the passcode label to its normal text and colour before leaving.
		activity.passcodeLabel.setText("Passcode");
		activity.passcodeLabel.setTextColor(android.graphics.Color.BLACK);
		// Clearing returnCode stops the warning branch in onCreate and onBackPressed from firing
		// on a later visit.
		AppState.returnCode = 0;
		AppState.action = "place";
		// Whole and condition scopes both send conditionIds; category scope writes only
		// categoryValue and leaves conditionIds as it was.
		if (AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope))
			AppState.conditionIds = activity.conditionIds;
		else if (AppState.scope
				.equalsIgnoreCase(ConditionScopes.conditionScope))
			AppState.conditionIds = activity.conditionIds;
		else if (AppState.scope
				.equalsIgnoreCase(ConditionScopes.categoryScope))
			AppState.categoryValue = activity.categoryIds;
		Intent myIntent = new Intent(activity, AccountTestResultActivity.class);
		activity.startActivity(myIntent);
		// Finishing removes this screen from the back stack, so back from the result screen does
		// not come here.
		activity.finish();
	}

	/** Resets the start and end date/time buttons to the current time. */
	static void refreshDateTime(AccountTestActivity activity) {
		try {
			activity.timeZoneText.setText(AppState.timeZone);
			// Repeats the date and time setup from onCreate but also writes the result into the
			// buttons, which must exist already.
			final Calendar c = Calendar.getInstance();
			c.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
			activity.currentYear = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so one is added for display.
			activity.currentMonth = c.get(Calendar.MONTH) + 1;
			activity.currentDay = c.get(Calendar.DAY_OF_MONTH);

			activity.currentHour = c.get(Calendar.HOUR_OF_DAY);
			activity.currentMinute = c.get(Calendar.MINUTE);
			activity.currentSecond = c.get(Calendar.SECOND);

			activity.dateText = activity.currentYear + "-"
					+ activity.currentMonth + "-" + activity.currentDay;
			activity.startDateText = activity.dateText;
			// The end is two hours on, in the next day after 22:00.
			final Calendar end = (Calendar) c.clone();
			end.add(Calendar.HOUR_OF_DAY, 2);
			activity.endDateText = end.get(Calendar.YEAR) + "-"
					+ (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH);

			activity.startHour = activity.currentHour;
			activity.startMinute = activity.currentMinute;
			activity.endHour = end.get(Calendar.HOUR_OF_DAY);
			activity.endMinute = activity.currentMinute;

			// Pads one-digit values with a leading zero: hour 9 and minute 5 give "09:05", with
			// end text "11:05".
			if (String.valueOf(activity.currentHour).length() == 1)
				activity.startTimeText = "0"
						+ String.valueOf(activity.currentHour);
			else
				activity.startTimeText = String.valueOf(activity.currentHour);
			activity.startTimeText += ":";

			if (String.valueOf(activity.currentMinute).length() == 1)
				activity.startTimeText += "0"
						+ String.valueOf(activity.currentMinute);
			else
				activity.startTimeText += String.valueOf(activity.currentMinute);

			if (String.valueOf(activity.endHour).length() == 1)
				activity.endTimeText = "0"
						+ String.valueOf(activity.endHour);
			else
				activity.endTimeText = String.valueOf(activity.endHour);
			activity.endTimeText += ":";
			if (String.valueOf(activity.currentMinute).length() == 1)
				activity.endTimeText += "0"
						+ String.valueOf(activity.currentMinute);
			else
				activity.endTimeText += String.valueOf(activity.currentMinute);

			// Both date buttons get an underlined date; the end one is the next day after 22:00.
			SpannableString content = new SpannableString(activity.dateText);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			activity.startDateButton.setText(content);
			content = new SpannableString(activity.endDateText);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			activity.endDateButton.setText(content);

			content = new SpannableString(activity.startTimeText);
			content.setSpan(new UnderlineSpan(), 0,
					activity.startTimeText.length(), 0);
			activity.startTimeButton.setText(content);

			content = new SpannableString(activity.endTimeText);
			content.setSpan(new UnderlineSpan(), 0,
					activity.endTimeText.length(), 0);
			activity.endTimeButton.setText(content);
		} catch (Exception exe) {
			activity.showError("Unknow Error 2-0");
		}
	}

	/** Reloads the passcode spinner from the cached account response. */
	static void refillPasscodes(AccountTestActivity activity) {
		Log.e("Filled passcode for test", "Start");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Index 0 is the "Select..." placeholder and index 1 the "Enter..." choice, so real
		// passcodes start at index 2.
		dataAdapter.add("Select...");
		dataAdapter.add("Enter...");
		try {
			JSONObject json = new JSONObject(ResponseCache.cachedResponse);
			JSONObject dataJson = json.getJSONObject("Data");
			JSONArray passCodeArray = dataJson.getJSONArray("Passcodes");
			int length = passCodeArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject singleJson = passCodeArray.getJSONObject(i);
				String passcode = singleJson.getString("Code");
				// getString throws if a key is missing, so one entry without Type, Priv or
				// PrivName stops the loop; entries added before it stay.
				singleJson.getString("Type");
				String priv = singleJson.getString("Priv");
				String privName = singleJson.getString("PrivName");
				KeyValue kv = new KeyValue();
				kv.key = passcode;
				kv.value = privName;
				// Only entries whose Priv is "AL" in any case, or ends with "TE", are offered;
				// each row reads "code - privName".
				if (priv.equalsIgnoreCase("AL") || priv.endsWith("TE"))
					dataAdapter.add(kv.key + " - " + kv.value);
			}// for
		} catch (JSONException jsonExe) {
			Log.e("Passcode List Error", jsonExe.toString());
		}// try
		// The old adapter is replaced and the listener gets the new one, so its positions match
		// the new rows.
		activity.passcodeSpinner.setAdapter(dataAdapter);
		activity.passcodeSpinner
				.setOnItemSelectedListener(new RefilledPasscodeSpinnerListener(
						activity, dataAdapter));
	}

	static void showStartDatePicker(AccountTestActivity activity) {
		// Picker dialog ids: 1 is the date picker for both ends, 2 the start time and 3 the end
		// time, matching onCreateDialog.
		activity.dateTarget = 1;
		activity.showDialog(1);
	}

	static void showStartTimePicker(AccountTestActivity activity) {
		activity.timeTarget = 1;
		activity.showDialog(2);
	}

	static void showEndDatePicker(AccountTestActivity activity) {
		activity.dateTarget = 2;
		activity.showDialog(1);
	}

	static void showEndTimePicker(AccountTestActivity activity) {
		activity.timeTarget = 2;
		activity.showDialog(3);
	}

	/**
	 * Shows the text as the dialog title with a single OK button that just closes it.
	 */
	public final void showError(String errorText) {

		new AlertDialog.Builder(this).setTitle(errorText)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("OK", null).show();
	}

	@Override
	public void onBackPressed() {
		passcodeLabel.setText("Passcode");
		passcodeLabel.setTextColor(android.graphics.Color.BLACK);

		// Clears the selections so a later visit does not reuse stale conditions or categories.
		AppState.selectedCategories = null;
		AppState.selectedConditions = null;

		// When opened from Testing, back goes to TestingDataActivity and resets returnCode;
		// otherwise it goes to AccountDataActivity.
		if (AppState.returnCode == DealerConfig.fromTesting) {
			AppState.returnCode = 0;
			Intent myIntent = new Intent(this, TestingDataActivity.class);
			startActivity(myIntent);
			this.finish();
		} else {
			Intent myIntent = new Intent(this, AccountDataActivity.class);
			startActivity(myIntent);
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_account_layout);
		setTitle("Place Account on Test");
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (AppState.twvTestEnabled) {
			if (AppState.testType.equalsIgnoreCase("1"))
				setTitle("Full Test");
			else if (AppState.testType.equalsIgnoreCase("2"))
				setTitle("TWV/PERS Test");
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("EMERgency 24");
		accountText = (TextView) findViewById(R.id.TestAcAccountText);
		timeZoneText = (TextView) findViewById(R.id.TestAcTimezoneText);
		passcodeLabel = (TextView) findViewById(R.id.TestAcPasscodeLabel);
		conditionsLayout = (LinearLayout) findViewById(R.id.TestAcConditionsLayout);
		conditionsLayout.setVisibility(View.GONE);
		conditionsLabel = (TextView) findViewById(R.id.TestAcConditionsLabel);
		conditionsText = (TextView) findViewById(R.id.TestAcConditionsText);

		try {
			// Scope decides whether the conditions row is shown and which id string is filled; an
			// unknown scope shows an error and stops setup here.
			if (!AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
				if (AppState.scope
						.equalsIgnoreCase(ConditionScopes.conditionScope)) {
					conditionsLayout.setVisibility(View.VISIBLE);
					conditionsLabel.setText("Condition(s)");
					String selectedCons = "";
					String cons = "";

					// Builds display text (cons) and ids (selectedCons) with trailing separators: conditions
					// 5 and 9 give "Fire, Door, " and "5,9,".
					for (int i = 0; i < AppState.selectedConditions.toArray().length; i++) {
						TestCondition tc = (TestCondition) AppState.selectedConditions
								.get(i);
						cons += tc.description.trim() + ", ";
						selectedCons = selectedCons + tc.referenceNumber + ",";
					}
					conditionsText.setText(cons);
					conditionIds = selectedCons;
				} else if (AppState.scope
						.equalsIgnoreCase(ConditionScopes.categoryScope)) {
					conditionsLayout.setVisibility(View.VISIBLE);
					conditionsLabel.setText("Category");
					String selectedCats = "";
					String cats = "";

					// For categories, unit is shown and label is used as the id, for example
					// "Fire, " with id "3,".
					for (int i = 0; i < AppState.selectedCategories.toArray().length; i++) {
						NamedValue tc = (NamedValue) AppState.selectedCategories
								.get(i);
						cats += tc.unit.trim() + ", ";
						selectedCats = selectedCats + tc.label + ",";
					}
					conditionsText.setText(cats);
					categoryIds = selectedCats;
				} else {
					showError("Error 1-1");
					return;
				}
			} else {
				conditionsLayout.setVisibility(View.GONE);
				conditionIds = "XX";
			}
		} catch (Exception exe) {
			showError("Error 1-2");
			return;
		}

		// Time-zone data is loaded again when opened from Testing, when no zone is known, or when
		// the cached response belongs to another account.
		if (AppState.returnCode == DealerConfig.fromTesting
				|| AppState.timeZone.equalsIgnoreCase("")) {
			new TimeZoneLoadTask(AccountTestActivity.this).execute();
		} else {
			try {
				JSONObject json = new JSONObject(ResponseCache.cachedResponse);
				JSONObject dataJson = json.getJSONObject("Data");
				String account = dataJson.getString("Account");
				if (!(account.trim()
						.equalsIgnoreCase(AppState.accountNumber.trim())))
					new TimeZoneLoadTask(AccountTestActivity.this).execute();
			} catch (Exception exe) {
				Log.e("AccountTestActivity", "Fill Account Data");
				Log.e("AccountTestActivity", exe.toString());
			}
		}

		try {
			final Calendar c = Calendar.getInstance();
			// Same calculation as refreshDateTime, but it only fills fields; the buttons are
			// looked up and given text below.
			c.setTimeZone(TimeZone.getTimeZone("US/" + AppState.timeZone));
			currentYear = c.get(Calendar.YEAR);
			currentMonth = c.get(Calendar.MONTH) + 1;
			currentDay = c.get(Calendar.DAY_OF_MONTH);

			currentHour = c.get(Calendar.HOUR_OF_DAY);
			currentMinute = c.get(Calendar.MINUTE);
			currentSecond = c.get(Calendar.SECOND);

			dateText = currentYear + "-" + currentMonth + "-" + currentDay;
			startDateText = dateText;
			final Calendar end = (Calendar) c.clone();
			end.add(Calendar.HOUR_OF_DAY, 2);
			endDateText = end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-"
					+ end.get(Calendar.DAY_OF_MONTH);

			startHour = currentHour;
			startMinute = currentMinute;
			endHour = end.get(Calendar.HOUR_OF_DAY);
			endMinute = currentMinute;

			if (String.valueOf(currentHour).length() == 1)
				startTimeText = "0" + String.valueOf(currentHour);
			else
				startTimeText = String.valueOf(currentHour);
			startTimeText += ":";

			if (String.valueOf(currentMinute).length() == 1)
				startTimeText += "0" + String.valueOf(currentMinute);
			else
				startTimeText += String.valueOf(currentMinute);

			if (String.valueOf(endHour).length() == 1)
				endTimeText = "0" + String.valueOf(endHour);
			else
				endTimeText = String.valueOf(endHour);
			endTimeText += ":";
			if (String.valueOf(currentMinute).length() == 1)
				endTimeText += "0" + String.valueOf(currentMinute);
			else
				endTimeText += String.valueOf(currentMinute);
		} catch (Exception exe) {
			showError("Unknow Error 2-0");
		}// try
		startDateButton = (Button) findViewById(R.id.TestStartDateButton);
		startDateButton.setOnClickListener(new StartDateClickListener(this));

		startTimeButton = (Button) findViewById(R.id.TestStartTimeButton);
		startTimeButton.setOnClickListener(new StartTimeClickListener(this));

		endDateButton = (Button) findViewById(R.id.TestEndDateButton);
		endDateButton.setOnClickListener(new EndDateClickListener(this));

		endTimeButton = (Button) findViewById(R.id.TestEndTimeButton);
		endTimeButton.setOnClickListener(new EndTimeClickListener(this));

		placeOnTestButton = (Button) findViewById(R.id.TestPasscodeButton);
		placeOnTestButton.setOnClickListener(new PlaceOnTestClickListener(this));

		// Buttons show underlined text so they look like links; the end date is the next day
		// after 22:00.
		SpannableString content = new SpannableString(dateText);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		startDateButton.setText(content);
		content = new SpannableString(endDateText);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		endDateButton.setText(content);

		content = new SpannableString(startTimeText);
		content.setSpan(new UnderlineSpan(), 0, startTimeText.length(), 0);
		startTimeButton.setText(content);

		content = new SpannableString(endTimeText);
		content.setSpan(new UnderlineSpan(), 0, endTimeText.length(), 0);
		endTimeButton.setText(content);

		placeOnTestButton = (Button) findViewById(R.id.TestPasscodeButton);

		accountText.setText(AppState.accountNumber);
		timeZoneText.setText(AppState.timeZone);

		passcodeSpinner = (Spinner) findViewById(R.id.TestAcPasscodeSpinner);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Unlike refillPasscodes, "Enter..." is only added once the cached response parses, so a
		// bad cache leaves just "Select...".
		dataAdapter.add("Select...");
		try {
			JSONObject json = new JSONObject(ResponseCache.cachedResponse);
			JSONObject dataJson = json.getJSONObject("Data");
			JSONArray passCodeArray = dataJson.getJSONArray("Passcodes");
			int alarmPassAdded = 0;
			int length = passCodeArray.length();
			dataAdapter.add("Enter...");
			for (int i = 0; i < length; i++) {
				JSONObject singleJson = passCodeArray.getJSONObject(i);
				String passcode = singleJson.getString("Code");
				singleJson.getString("Type");
				String priv = singleJson.getString("Priv");
				String privName = singleJson.getString("PrivName");
				KeyValue kv = new KeyValue();
				kv.key = passcode;
				kv.value = privName;
				if (priv.equalsIgnoreCase("AL") || priv.endsWith("TE")) {
					dataAdapter.add(kv.key + " - " + kv.value);
					alarmPassAdded++;
				}
			}// for

			if (alarmPassAdded != 0)
				alarmPassAdded = dataAdapter.getCount();
			else
				alarmPassAdded = 0;
		} catch (JSONException jsonExe) {
			Log.e("Passcode List Error", jsonExe.toString());
		}// try
		// The listener gets the adapter so it can map the picked position back to its row text.
		passcodeSpinner.setAdapter(dataAdapter);
		passcodeSpinner.setOnItemSelectedListener(new PasscodeSpinnerListener(
				this, dataAdapter));

		durationSpinner = (Spinner) findViewById(R.id.TestAcDurationSpinner);
		ArrayAdapter<String> durationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		durationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Twelve fixed choices; position 0 is "1 hour" and position 11 is "12 hours".
		durationAdapter.add("1 hour");
		durationAdapter.add("2 hours");
		durationAdapter.add("3 hours");
		durationAdapter.add("4 hours");
		durationAdapter.add("5 hours");
		durationAdapter.add("6 hours");
		durationAdapter.add("7 hours");
		durationAdapter.add("8 hours");
		durationAdapter.add("9 hours");
		durationAdapter.add("10 hours");
		durationAdapter.add("11 hours");
		durationAdapter.add("12 hours");

		durationSpinner.setAdapter(durationAdapter);
		durationSpinner.setOnItemSelectedListener(new DurationSelectListener(
				this));

		// The Handler is tied to the main thread, so the runnable runs there about 100 ms after
		// onCreate returns.
		final Handler handler = new Handler();
		handler.postDelayed(new SelectDefaultDurationRunnable(this), 100);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// These ids match showDialog calls above; showDialog builds each id once and reuses that
		// dialog, so starting values come from its first creation.
		switch (id) {
		case 1:
			// The month is turned back to zero-based as DatePickerDialog expects; start and end
			// both open on the current day.
			return new DatePickerDialog(this, dateSetListener, currentYear,
					currentMonth - 1, currentDay);
		case 2:
			// The true flag gives a 24-hour picker, in line with the HH:mm text.
			return new TimePickerDialog(this, timeSetListener, startHour,
					startMinute, true);
		case 3:
			return new TimePickerDialog(this, timeSetListener, endHour,
					endMinute, true);
		}
		// Unknown ids return null, so no dialog is shown.
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home icon acts like the back button, with the same clearing and
		// navigation.
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}// class
