/*
 * Loads one account in the background, reading a cached file named after AppState.accountNumber
 * unless that file is missing, empty or stale, and then fetching from the network. onPreExecute
 * shows the activity's progress dialog, and doInBackground returns the raw bytes or null.
 * onPostExecute dismisses the dialog and either shows an error or parses the "Data" JSON object.
 * From it, it appends rows to the activity's accountItems and contacts lists, notifies their
 * adapters, sets several AppState fields and wires the action button to one of two click
 * listeners. Those listeners reach the activity through this task's activity field.
 */
package com.evdavel.dealer.account;

import android.os.AsyncTask;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.evdavel.adapters.holders.FileCacheHolder;
import com.evdavel.config.AccountTypes;
import com.evdavel.config.ResultLimits;
import com.evdavel.dealer.R;
import com.evdavel.dealer.User;
import com.evdavel.models.AccountRecord;
import com.evdavel.models.StatusRecord;
import com.evdavel.net.ApiClient;
import com.evdavel.state.AppState;
import com.evdavel.state.ResponseCache;

import org.json.JSONObject;

final class AccountLoadTask extends AsyncTask
{
  /**
   * Package-visible so the click listeners can call back into the activity through the task.
   */
  AccountDataActivity activity;
  
  AccountLoadTask(AccountDataActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Returns the account bytes from the cache or the network, or null if the read or the fetch
   * throws.
   */
  private byte[] loadAccountData() {
    byte[] arrayOfByte = null;
    try {
      // Cache key. For example, account number 1234 gives "account-1234".
      String str = "account-" + AppState.accountNumber;
      arrayOfByte = activity.readFile(str);
      // This first staleness check only logs. The decision is made by the condition below, which
      // checks again.
      if(FileCacheHolder.isCacheStale(activity.context, str, 60)) {
        Log.e("Cache Service", "Account " + AppState.accountNumber + " Cache File Expires");
      }
      // Any one of three conditions forces a network fetch: no file, an empty file or a stale
      // file.
      if(arrayOfByte == null 
          || arrayOfByte.length <= 0
          || FileCacheHolder.isCacheStale(activity.context, str, 60)) {
        // This runs on the background thread. The error alert is posted from here as well as shown by
        // onPostExecute, so a single failure can report the error twice.
        arrayOfByte = ApiClient.getAccount(AppState.accountNumber);
        // A failed cache write still returns the freshly fetched data
        try {
          FileCacheHolder.writeCacheFile(activity.context, str, arrayOfByte);
        } catch(Exception e) {
          activity.runOnUiThread(() -> activity.showTitleAlert("Get Account Data Error"));
        }
      }
      else {
        Log.e("Cache Service", "Read Account " + AppState.accountNumber + " From Cache");
      }
    } catch(Exception e) {
      // Reset because cached bytes may already be assigned when the fetch throws. Null makes
      // onPostExecute show the error.
      arrayOfByte = null;
      activity.runOnUiThread(() -> activity.showTitleAlert("Get Account Data Error"));
    }
    return arrayOfByte;
  }
  
  @Override
  public final Object doInBackground(Object ... params) {
    // Runs off the UI thread. The returned byte array, or null, becomes the argument to
    // onPostExecute.
    return this.loadAccountData();
  }
  
@Override
public final void onPostExecute(Object resultObj)
{
  // Casting null is allowed, so a failed load reaches the null branch of the typed overload.
  onPostExecute((byte[])resultObj);
}
/**
 * Runs on the UI thread. Every item is appended to activity.accountItems and activity.contacts without
 * clearing them first, so running the task twice on one activity lists each entry twice.
 */
private void onPostExecute(byte[] resultBinary) {
  // Dismissed first so the dialog closes on both the error path and the success path.
  if (activity.progressDialog != null) {
    activity.progressDialog.dismiss();
  }
  
  if (resultBinary == null) {
    activity.showTitleAlert("Get Account Data Error");
  } else {
    try {
      // The decoded response is kept in ResponseCache.cachedResponse before parsing, so it is stored
      // even when a later lookup throws.
      ResponseCache.cachedResponse = com.google.android.gms.c.b.a(resultBinary);
      // Every field below comes from the nested "Data" object. A response without it throws and
      // ends in the error alert.
      JSONObject dataObject = (new JSONObject(ResponseCache.cachedResponse))
          .getJSONObject("Data");
      
      // Every getString and getInt below throws on a missing key. The catch at the end then stops
      // the rest and shows the error.
      String latestAccount = dataObject.getString("Account");
      activity.titleView.setText(latestAccount);
      String accountSubName = dataObject.getString("SubName");
      activity.subtitleView.setText(accountSubName);
      // Kept in AppState as well as shown in the subtitle.
      AppState.accountSubName = accountSubName;
      
      // TestsCount chooses the button. 1 gives "View 1 Test Record", 3 gives "View 3 Test
      // Records", and 0 or below offers placing the account on test.
      int testsCount = dataObject.getInt("TestsCount");
      if (testsCount > 0) {
        if (testsCount == 1) {
          activity.actionButton.setText("View 1 Test Record");
        } else if (testsCount > 1) {
          activity.actionButton.setText("View " + String.valueOf(testsCount) + " Test Records");
        }
        
        // The two branches differ in text, background and listener, so the button always gets all
        // three set.
        activity.actionButton.setBackgroundResource(
            R.drawable.activity_account_testing_button);
        activity.actionButton.setOnClickListener(
            new ViewTestsClickListener(this));
      } else {
        activity.actionButton.setText("Place Account On Test");
        activity.actionButton.setBackgroundResource(
            R.drawable.activity_account_place_on_test_button);
        activity.actionButton.setOnClickListener(
            new PlaceOnTestClickListener(this));
      }
      AppState.timeZone = dataObject.getString("TimeZone");
      
      String accountTempExpirationDate = dataObject.getString(
          "AccountTempExpirationDate");
      // The text "1900-01-01 00:00" counts as no expiry and adds no row. Any other value is shown
      // on the line below the title.
      if (!accountTempExpirationDate.equalsIgnoreCase("1900-01-01 00:00")) {
        StatusRecord record = new StatusRecord();
        record.title = "Temp Account Expires";
        record.value = ("\n" + accountTempExpirationDate);
        record.iconResId = R.drawable.activity_account_account_temp_expires;
        // Rows are appended in parse order, which is the order they appear in the list.
        activity.accountItems.add(record);
      }
      
      // PasscodesCount is read before the visibility check, so a missing key fails even when the
      // row is hidden.
      String passcodesCount = String.valueOf(dataObject
          .getInt("PasscodesCount"));
      String userLimits = ((User) activity.getApplication()).getUserLevel();
      // The Passcodes row is hidden only when the user level string equals the string form of
      // ResultLimits.maxItems.
      if (!userLimits.equalsIgnoreCase(
          String.valueOf(ResultLimits.maxItems))) {
        StatusRecord passcodesRecord = new StatusRecord();
        passcodesRecord.title = "Passcodes";
        passcodesRecord.value = passcodesCount;
        passcodesRecord.iconResId = R.drawable.activity_account_passcodes;
        activity.accountItems.add(passcodesRecord);
      }
      
      String partiesCount = String.valueOf(dataObject
          .getInt("PartiesCount"));
      // The Parties, Conditions, Notes, Program Info and History rows are added on every
      // successful parse, in that order.
      StatusRecord partiesCountRecord = new StatusRecord();
      partiesCountRecord.title = "Parties";
      partiesCountRecord.value = partiesCount;
      partiesCountRecord.iconResId = R.drawable.activity_account_parties;
      activity.accountItems.add(partiesCountRecord);
      
      String conditionsCount = String.valueOf(dataObject.getInt(
          "ConditionsCount"));
      // The numeric count is also kept on the activity, separately from its string form used for
      // the row.
      activity.conditionCount = dataObject.getInt("ConditionsCount");
      
      StatusRecord conditionsCountRecord = new StatusRecord();
      conditionsCountRecord.title = "Conditions";
      conditionsCountRecord.value = conditionsCount;
      conditionsCountRecord.iconResId = R.drawable.activity_account_conditions;
      activity.accountItems.add(conditionsCountRecord);
      
      // Temp Conditions reuses the conditions icon and is skipped when its count is zero or
      // negative.
      int tempConditionsCount = dataObject.getInt("ConditionsTempCount");
      if (tempConditionsCount > 0) {
        StatusRecord tempCountRecord = new StatusRecord();
        tempCountRecord.title = "Temp Conditions";
        tempCountRecord.value = String.valueOf(tempConditionsCount);
        tempCountRecord.iconResId = R.drawable.activity_account_conditions;
        activity.accountItems.add(tempCountRecord);
      }
      
      String notesCount = String.valueOf(dataObject.getInt("NotesCount"));
      StatusRecord notesCountRecord = new StatusRecord();
      notesCountRecord.title = "Notes";
      notesCountRecord.value = notesCount;
      notesCountRecord.iconResId = R.drawable.activity_account_notes;
      activity.accountItems.add(notesCountRecord);
      
      StatusRecord programRecord = new StatusRecord();
      programRecord.title = "Program Info";
      programRecord.value = "";
      programRecord.iconResId = R.drawable.activity_account_programinfo;
      activity.accountItems.add(programRecord);
      
      StatusRecord historyRecord = new StatusRecord();
      historyRecord.title = "History";
      historyRecord.value = "";
      historyRecord.iconResId = R.drawable.activity_account_history;
      activity.accountItems.add(historyRecord);
      
      // An empty AlternateType adds no master or alternate row and leaves wholeAccountTestable
      // unchanged. Otherwise an empty MasterAccount marks a master (testable whole), and a
      // MasterAccount marks an alternate, which can only be tested by specific conditions. The
      // titles used here ("... Accounts" and "Master ...") are what AccountInfoAdapter matches to
      // colour them red.
      String accountType = dataObject.getString("AlternateType");
      if (!accountType.equalsIgnoreCase("")) {
        String masterAccount = dataObject.getString("MasterAccount");
        if (masterAccount.equalsIgnoreCase("")) {
          int alternateAccounts = dataObject
              .getInt("AlternateAccountsCount");
          StatusRecord alternateCountRecord = new StatusRecord();
          // For example, AlternateType "Fire" with AlternateAccountsCount 2 gives a row titled
          // "Fire Accounts" with value "2".
          alternateCountRecord.title = accountType + " Accounts";
          alternateCountRecord.value = String
              .valueOf(alternateAccounts);
          alternateCountRecord.iconResId = R.drawable.activity_account_account_temp_expires;
          activity.accountItems.add(alternateCountRecord);
          activity.wholeAccountTestable = true;
        } else {
          StatusRecord masterRecord = new StatusRecord();
          // For example, MasterAccount "1001" gives the title "Master 1001" with an empty value.
          masterRecord.title = "Master " + masterAccount;
          masterRecord.value = "";
          masterRecord.iconResId = R.drawable.activity_account_account_temp_expires;
          activity.accountItems.add(masterRecord);
          activity.wholeAccountTestable = false;
        }
      }
      
      // The status list is refreshed before any contact key is read, so a later missing key still
      // leaves the status rows shown.
      activity.accountAdapter.notifyDataSetChanged();
      com.google.android.gms.c.b.a(activity.accountList);
      
      // Contact rows follow in a fixed order. Each label is the display text and each value is the
      // raw string unless formatted.
      String status = dataObject.getString("Status");
      AccountRecord statusRecord = new AccountRecord();
      statusRecord.label = "Status";
      statusRecord.value = status;
      activity.contacts.add(statusRecord);
      
      String equipment = dataObject.getString("Equipment");
      AccountRecord equipmentRecord = new AccountRecord();
      equipmentRecord.label = "Equipment";
      equipmentRecord.value = equipment;
      activity.contacts.add(equipmentRecord);
      
      String nosign = dataObject.getString("Nosign");
      // Nosign drives both the Special Service label and AppState.twvTestEnabled below.
      String specialService = AccountTypes.toLabel(nosign);
      
      AccountRecord specialRecord = new AccountRecord();
      specialRecord.label = "Special Service";
      specialRecord.value = specialService;
      activity.contacts.add(specialRecord);
      
      AppState.twvTestEnabled = false;
      AppState.twvTestEnabled = AccountTypes.isAffirmative(nosign);
      
      String primaryPhone = dataObject.getString("PrimaryPhone");
      // The unformatted number is kept in AppState. Only the displayed value goes through
      // PhoneNumberUtils.formatNumber.
      AppState.primaryPhone = primaryPhone;
      AccountRecord primaryRecord = new AccountRecord();
      primaryRecord.label = "Primary";
      primaryRecord.value = PhoneNumberUtils.formatNumber(primaryPhone);
      activity.contacts.add(primaryRecord);
      
      String secondPhone = dataObject.getString("SecondPhone");
      AccountRecord secondPhoneRecord = new AccountRecord();
      secondPhoneRecord.label = "Second";
      // An empty SecondPhone shows "Not Provided" instead of a blank value.
      if (secondPhone.length() > 0) {
        secondPhoneRecord.value = PhoneNumberUtils
            .formatNumber(secondPhone);
      } else {
        secondPhoneRecord.value = "Not Provided";
      }
      activity.contacts.add(secondPhoneRecord);
      
      String address = dataObject.getString("Address");
      AccountRecord addressRecord = new AccountRecord();
      addressRecord.label = "Address";
      addressRecord.value = address;
      activity.contacts.add(addressRecord);
      
      String city = dataObject.getString("City");
      AccountRecord cityRecord = new AccountRecord();
      cityRecord.label = "City";
      cityRecord.value = city;
      activity.contacts.add(cityRecord);
      
      String state = dataObject.getString("State");
      AccountRecord stateRecord = new AccountRecord();
      stateRecord.label = "State";
      stateRecord.value = state;
      activity.contacts.add(stateRecord);
      
      String zip = dataObject.getString("Zip");
      AccountRecord zipRecord = new AccountRecord();
      zipRecord.label = "Zip";
      zipRecord.value = zip;
      activity.contacts.add(zipRecord);
      // Built from trimmed parts. For example, "A ", "B", "C" and "D" give "A, B, C D".
      // AddressLookupTask geocodes this string.
      AppState.fullAddress = address.trim() + ", " + city.trim() + ", "
          + state.trim() + " " + zip.trim();

      String timeZone = dataObject.getString("TimeZone");
      
      AccountRecord timeZoneRecord = new AccountRecord();
      timeZoneRecord.label = "Time Zone";
      timeZoneRecord.value = timeZone;
      activity.contacts.add(timeZoneRecord);
      AppState.timeZone = timeZone;
      
      String accountTypeDsc = dataObject.getString("AccountTypeDsc");
      AccountRecord accountTypeRecord = new AccountRecord();
      accountTypeRecord.label = "Acct. Type";
      accountTypeRecord.value = accountTypeDsc;
      activity.contacts.add(accountTypeRecord);
      
      String panelFormat = dataObject.getString("PanelFormat");
      AccountRecord panelRecord = new AccountRecord();
      panelRecord.label = "Panel Format";
      panelRecord.value = panelFormat;
      activity.contacts.add(panelRecord);
      
      String priceList = dataObject.getString("PriceList");
      AccountRecord priceRecord = new AccountRecord();
      priceRecord.label = "Price List";
      priceRecord.value = priceList;
      activity.contacts.add(priceRecord);
      
      String partiesToReach = dataObject.getString("PartiesToReach");
      AccountRecord partiesToReachRecord = new AccountRecord();
      partiesToReachRecord.label = "Call Party";
      partiesToReachRecord.value = partiesToReach;
      activity.contacts.add(partiesToReachRecord);
      
      String installationDate = dataObject.getString("InstallationDate");
      AccountRecord inServiceRecord = new AccountRecord();
      inServiceRecord.label = "In Service";
      inServiceRecord.value = installationDate;
      activity.contacts.add(inServiceRecord);
      
      String autoTestsPerMonth = dataObject.getString("AutoTestsPerMonth");
      AccountRecord autoTestsPerMonthRecord = new AccountRecord();
      autoTestsPerMonthRecord.label = "Autotests";
      autoTestsPerMonthRecord.value = autoTestsPerMonth;
      activity.contacts.add(autoTestsPerMonthRecord);
      
      String restoreSignalSupervision = dataObject.getString(
          "RestoreSignalSupervision");
      AccountRecord restoreRecord = new AccountRecord();
      restoreRecord.label = "Supervision";
      restoreRecord.value = restoreSignalSupervision;
      activity.contacts.add(restoreRecord);
      
      String reportsPerYear = dataObject.getString("ReportsPerYear");
      AccountRecord reportsPerYearRecord = new AccountRecord();
      reportsPerYearRecord.label = "Report";
      reportsPerYearRecord.value = reportsPerYear;
      activity.contacts.add(reportsPerYearRecord);
      
      // The contact list is only notified after every key above has parsed. A failure partway
      // appends rows to contacts without this call.
      activity.contactAdapter.notifyDataSetChanged();
      com.google.android.gms.c.b.a(activity.contactList);
    } catch (Exception e) {
      activity.showTitleAlert("Get Account Data Error");
    }
  }
}

@Override
public final void onPreExecute() {
  // Runs on the UI thread before doInBackground. The dialog stays up until onPostExecute dismisses
  // it.
  activity.progressDialog.show();
}
}
