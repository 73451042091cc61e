/*
 * Shows one account, whose number is held in AppState.accountNumber, as two lists: general account
 * items and contacts. Every further action goes through shared static AppState fields and small
 * listener classes that call back into this activity. onCreate builds the progress dialog, action
 * bar and title views, starts an asynchronous account load and then binds both lists to their
 * adapters. Most navigation first sets AppState fields, then starts the next activity and finishes
 * this one, so the next screen takes its inputs from AppState rather than from intent extras.
 * reload and deleteAccountFile remove the cached account-<number> file before the screen is
 * rebuilt.
 */
package com.evdavel.dealer.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.evdavel.config.DealerConfig;
import com.evdavel.models.AccountRecord;
import com.evdavel.dealer.R;
import com.evdavel.dealer.TestingDataActivity;
import com.evdavel.dealer.UIActivity;
import com.evdavel.dealer.account.map.AccountMapActivity;
import com.evdavel.state.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * UI Activity for viewing account data.
 */
public class AccountDataActivity extends SherlockActivity
{
	/**
	 * Configured in onCreate with a spinner style and a title; this class itself never calls show
	 * on it.
	 */
	ProgressDialog		progressDialog;
	AccountInfoAdapter	accountAdapter;
	/**
	 * Backing list handed to accountAdapter. AccountItemClickListener casts its entries to
	 * StatusRecord, so only StatusRecord objects may go in. Because the field is final, the
	 * adapter always sees the same list instance.
	 */
	final ArrayList		accountItems		= new ArrayList();
	ListView			accountList;
	ContactListAdapter	contactAdapter;
	/**
	 * Backing list of contactAdapter. Its entries are AccountRecord objects whose label
	 * holds the row label and whose value holds the value.
	 */
	final ArrayList		contacts			= new ArrayList();
	ListView			contactList;
	Button				actionButton;
	/**
	 * Context used by showAlert and showTitleAlert. It starts as this activity but is not final,
	 * so package code can point it elsewhere.
	 */
	Context				dialogContext		= this;
	final Context		context				= this;
	/**
	 * Together with conditionCount, this decides which test menu appears. With the default of
	 * true, the full three-choice menu is offered until something sets it to false.
	 */
	boolean				wholeAccountTestable	= true;
	/**
	 * When the whole account is not testable and this is 0, no menu is offered and only an alert
	 * is shown.
	 */
	int					conditionCount		= 0;
	TextView			titleView;
	TextView			subtitleView;

    /**
     * Reloads the activity, reflecting any status changes.
     *
     */
    final void reload()
    {
    	// delete old account information
    	this.deleteAccountFile();

    	// reload activity for new information
        Intent intent = new Intent(this, AccountDataActivity.class);
        // A fresh instance of this activity is started before this one finishes, so onCreate runs
        // again and starts a new load. The cached file for the current account number is already
        // gone by then.
        startActivity(intent);
        finish();
    }

    /**
     * Displays an alert dialog with the specified title and message.
     *
     * @param title The title of the alert dialog to display.
     * @param message The message of the alert dialog to display.
     */
    final void showAlert(String title, String message)
    {
        // The only button is a negative OK button with no listener, so tapping it simply dismisses
        // the dialog.
        new AlertDialog.Builder(dialogContext)
                .setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton("OK", null)
                .show();
    }

    /**
     * Displays an alert dialog with the specified title only.
     *
     * @param title The title of the alert dialog to display.
     */
    final void showTitleAlert(String title)
    {
        new AlertDialog.Builder(dialogContext)
                .setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton("OK", null)
                .show();
    }

    /**
     * Deletes the local account file if it exists.
     *
     */
    final void deleteAccountFile()
    {
        // for all exceptions, do nothing...
    	try
    	{
        	// attempt to locate file
			String FILENAME = "account-" + AppState.accountNumber;
			// The name must match the stored one: "account-" followed by the current
			// AppState.accountNumber, so account 1234 gives account-1234. getFileStreamPath
			// resolves it in the app's private files directory. A missing file is not treated as
			// an error, because delete just returns false and any exception is swallowed.
			File file = context.getFileStreamPath(FILENAME);

			// if file located, delete
            if (file != null)
            {
            	file.delete();
            }
        }
        catch (Exception e)
        {
            // nothing needs to occur here...
        }
    }

    /**
     * Shows the current account in the main UI.
     */
    final void openAccountInUI()
    {
        // UIActivity takes its target from these AppState fields, so both must be set before it is
        // started.
        AppState.pendingSelection = AppState.accountNumber;
        AppState.menuPosition = DealerConfig.menuTesting;

        Intent intent = new Intent(this, UIActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Prompts for the kind of test to place the account on.
     */
    final void showTestOptions()
    {
        // There are three paths. When TWV testing is enabled, the user first picks Full or
        // TWV/PERS, and TestTypeDialogListener then repeats the testability checks below.
        // Otherwise those checks run here directly.
        if (AppState.twvTestEnabled)
        {
            CharSequence[] options = new CharSequence[]
            {
                "Full Test",
                "TWV/PERS Test"
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The explanation text replaces the normal title. Option index 0 is Full and index 1
            // is TWV/PERS, matching the branches in TestTypeDialogListener.
            TextView titleText = new TextView(context);
            titleText.setText("Full Test: All signals will be Logged Only!\n\nTWV/PERS Test: Two Way Voice signals will go to an operator, but authorities will not be dispatched.");
            builder.setCustomTitle(titleText);
            builder.setItems(options, new TestTypeDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
        // the whole account is not testable...
        else if (!wholeAccountTestable)
        {
            // ...and there are conditions available to test
            if (conditionCount > 0)
            {
                // There is a single choice, and SpecificConditionsDialogListener acts only on
                // index 0.
                CharSequence[] options = new CharSequence[] { "Specific Conditions" };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Test By");
                builder.setItems(options, new SpecificConditionsDialogListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
            // ...and there are no conditions available to test
            else
            {
                showAlert("Place on Test", "There is no condition can be put on test.");
            }
        }
        else
        {
            // The index order 0, 1, 2 must match the branches in TestByDialogListener.
            CharSequence[] options = new CharSequence[]
            {
                "Entire Account",
                "Condition Category",
                "Specific Conditions"
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Test By");
            builder.setItems(options, new TestByDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the account on the map.
     */
    final void openMap()
    {
        Intent intent = new Intent(this, AccountMapActivity.class);
        startActivity(intent);
    }

	/**
	 * Displays contact options, including the ability to call the phone number of the contact.
	 *
	 *
	 * @param ar The account record.
	 */
	public final void showContactOptions(AccountRecord ar)
	{
		// Only rows labelled Primary or Second (in any case) are treated as phone numbers; other
		// rows do nothing on click. The value is trimmed first, and a blank value or "Not
		// Provided" also shows no dialog.
		if (ar.label.equalsIgnoreCase("Primary") ||
			ar.label.equalsIgnoreCase("Second"))
 		{
			if (ar.value.trim().length() > 0)
			{
				// get the phone number
				// this may have leading spaces,so we need to get rid of them
				final String phoneNumber = ar.value.trim();

				// we have a phone number
				if (!phoneNumber.equalsIgnoreCase("Not Provided"))
				{
					// Index 0 places the call and index 1 just closes the dialog, because
					// CallNumberDialogListener only acts on 0.
					CharSequence[] options = new CharSequence[]
					{
						"Call " + phoneNumber,
						"Cancel"
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setItems(options, new CallNumberDialogListener(this, phoneNumber));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}
	}

    /**
     * Reads a file from internal storage.
     *
     * @param name The name of the file to be read.
     * @return A byte array representing the file contents.
     */
	public final byte[] readFile(String name)
	{
        int len = 0;
        byte[] binaryData = null;
	    // The file is read in 262144-byte chunks into a growing ByteArrayOutputStream, so files
	    // larger than the buffer are still read whole.
	    byte[] buffer = new byte[262144];	// set buffer size

	    try
	    {
	    	// read file into byte array
        	FileInputStream fis = this.openFileInput(name);
		    ByteArrayOutputStream os = new ByteArrayOutputStream();

		    len = fis.read(buffer, 0, buffer.length);
		    // read returns -1 at end of file. Each pass writes exactly len bytes, so a short read
		    // never copies stale bytes left in the buffer.
		    while (len != -1)
		    {
		      os.write(buffer, 0, len);
		      len = fis.read(buffer, 0, buffer.length);
		    }

		    binaryData = os.toByteArray();
		    fis.close();
		}
	    catch(FileNotFoundException fileNotFoundException)
	    {
	    	// A missing or unreadable file yields null instead of an exception, so callers must
	    	// check the result for null.
	    	binaryData = null;
	    	// do nothing
	    }
	    // unable to read file
	    catch(IOException ioException)
	    {
	    	binaryData = null;
	    	// do nothing
	    }

    	// return binary data
    	return binaryData;
	}

    /**
     * A warning return code means the user arrived here from a test. The code is cleared to 0 and
     * the test screen is started.
     */
    @Override
	public void onBackPressed()
	{
		// coming from a test, go back to the test screen
		if (AppState.returnCode == DealerConfig.fromTesting)
		{
			// reset status
			AppState.returnCode = 0;

			// return to test screen
			Intent intent = new Intent(this, TestingDataActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		// Both view flags are cleared before control returns to the main UI.
		AppState.accountViewActive = false;
		AppState.accountDetailActive = false;

		// return to UI
		Intent intent = new Intent(this, UIActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_data);

		// display status dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("EMERgency 24");

		// configure Actionbar
		setTitle("Account Data");
		getSupportActionBar().setIcon(R.drawable.logo_inverted_icon);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	    // set title views
	    titleView = (TextView) findViewById(R.id.accountDataAccountNumber);
	    subtitleView = (TextView) findViewById(R.id.accountDataAddress);

		// load account information
		try
		{
			// The load runs asynchronously, so the lists below are usually bound before any data
			// arrives. Any exception from creating or starting the task is only logged.
			AccountLoadTask accountLoadTask = new AccountLoadTask(this);
			accountLoadTask.execute();
		}
		catch (Exception e)
		{
		Log.e("Account Data Error",e.toString());}

		// configure account information list
        accountList = (ListView) findViewById(R.id.accountDataAccountInfoList);
        accountAdapter = new AccountInfoAdapter(this, this, R.layout.account_record_list_item, accountItems);
        accountList.setAdapter(accountAdapter);
		// AccountItemClickListener dispatches each click by the clicked item's title text.
		AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);
		accountList.setOnItemClickListener(itemClickListener);

		// configure contact information
        contactList = (ListView) findViewById(R.id.accountDataContactList);
        // The activity is passed twice: once as the owner the adapter uses for system services and
        // once as its Context.
        contactAdapter = new ContactListAdapter(this, this, R.layout.account_contact_list_item, contacts);
        contactList.setAdapter(contactAdapter);
		AdapterView.OnItemClickListener contactClickListener = new ContactItemClickListener(this);
		contactList.setOnItemClickListener(contactClickListener);

		// configure action button
		actionButton = (Button) findViewById(R.id.accountDataActionButton);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// clear the menu and start a new one
    	if (menu.size() > 0)
    	{
    		// Clearing first keeps repeated calls from adding duplicate entries.
    		menu.clear();
    	}

    	// Both actions sit under one sub-menu with an empty title. Its item always shows the menu
    	// icon in the action bar.
    	SubMenu subMenu1 = menu.addSubMenu("");

        subMenu1.add("View On Map").setOnMenuItemClickListener(new ViewOnMapMenuListener(this));

        subMenu1.add("Refresh").setOnMenuItemClickListener(new RefreshMenuListener(this));

        MenuItem subMenu1Item = subMenu1.getItem();
        subMenu1Item.setIcon(R.drawable.mg_ic_menu);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        // display the menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
	        case android.R.id.home:
	            // The action bar's home button behaves exactly like the back key.
	            onBackPressed();
	            break;
	        default:
	        	break;
        }

        return super.onOptionsItemSelected(item);
    }
}
