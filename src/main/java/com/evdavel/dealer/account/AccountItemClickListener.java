/*
 * Routes a tap on an account item to the matching screen by comparing the clicked StatusRecord's
 * title. Fixed labels are matched case-insensitively, and variable labels are matched by prefix
 * or suffix. Each branch first sets any AppState or FilterState field the next screen reads, then
 * starts that screen; some branches also finish the account screen. The checks are independent
 * ifs, so a single title can satisfy more than one branch.
 */
package com.evdavel.dealer.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.config.DealerConfig;
import com.evdavel.models.StatusRecord;
import com.evdavel.dealer.AlternateAccountListActivity;
import com.evdavel.dealer.UIActivity;
import com.evdavel.dealer.account.condition.ConditionListActivity;
import com.evdavel.dealer.account.note.AccountNoteListActivity;
import com.evdavel.dealer.account.party.PartyListActivity;
import com.evdavel.dealer.account.passcodes.PasscodeListActivity;
import com.evdavel.dealer.account.programdata.AccountProgramDataActivity;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;

final class AccountItemClickListener implements AdapterView.OnItemClickListener
{
	///////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////
	
	private AccountDataActivity activity;
	
	AccountItemClickListener(AccountDataActivity activity)
	{
		this.activity = activity;
	}

	///////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////
	
	// click events for list items
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Account list entries are StatusRecord objects; a null entry is ignored.
		StatusRecord sr = (StatusRecord) arg0.getItemAtPosition(arg2);

		if (sr != null)
		{
			if (sr.title.equalsIgnoreCase("Passcodes"))
			{
				Intent intent2 = new Intent(activity, PasscodeListActivity.class);
				activity.startActivity(intent2);
			}

			if (sr.title.equalsIgnoreCase("Parties"))
			{
				Intent intent2 = new Intent(activity, PartyListActivity.class);
				activity.startActivity(intent2);
			}

			if (sr.title.equalsIgnoreCase("Conditions"))
			{
				// The same condition screen serves both the normal and the temporary list. This
				// flag selects which one it shows, so it must be set before the screen starts.
				AppState.tempConditionsOnly = false;
				Intent intent2 = new Intent(activity, ConditionListActivity.class);
				activity.startActivity(intent2);
			}

			// if temp files
			if (sr.title.startsWith("Temp Account"))
			{
				// A Temp Account item only shows an alert with its expiry, taken from the record's
				// value with newlines removed. It skips every check that follows.
				activity.showAlert("This feature is coming soon.", "Temporary Changes on File expires\n" + sr.value.replace("\n", ""));
			}
			else
			{
				// if temp conditions
				if (sr.title.startsWith("Temp Conditions"))
				{
					// The flag is true here, so the temporary conditions are the ones listed.
					AppState.tempConditionsOnly = true;
					Intent intent2 = new Intent(activity, ConditionListActivity.class);
					activity.startActivity(intent2);
				}

				// if notes
				if (sr.title.equalsIgnoreCase("Notes"))
				{
					// delete account file for refreshing
					activity.deleteAccountFile();
					
					// The account screen is finished after its cached file is deleted, so coming
					// back to it means a fresh load of this account.
					Intent intent2 = new Intent(activity, AccountNoteListActivity.class);
					activity.startActivity(intent2);
					activity.finish();				
				}

				// go to the program data screen
				if (sr.title.equalsIgnoreCase("Program Info"))
				{
					Intent intent2 = new Intent(activity, AccountProgramDataActivity.class);
					activity.startActivity(intent2);
				}

				// go to the history screen
				if (sr.title.equalsIgnoreCase("History"))
				{
					// set the history account
					FilterState.searchText = AppState.accountNumber;

					// set AppState to display history
					AppState.showHistory = true;
					// History is shown inside UIActivity in its website display type, for the
					// account stored in FilterState.searchText.
					AppState.menuPosition = DealerConfig.menuHistory;

					// display history
					Intent intent2 = new Intent(activity, UIActivity.class);
					activity.startActivity(intent2);
					activity.finish();
				}

				// if alt accounts
				if (sr.title.endsWith("Accounts"))
				{
					// Any title ending in "Accounts" is stored unchanged as the alternate
					// account type; for example, "Linked Accounts" is kept as is.
					AppState.alternateAccountType = sr.title;

					Intent intent2 = new Intent(activity, AlternateAccountListActivity.class);
					activity.startActivity(intent2);
					activity.finish();
				}

				// if master account, return to master
				if (sr.title.startsWith("Master"))
				{
					// The new account number is the title with "Master" removed and trimmed, so
					// "Master 1234" gives "1234". reload then deletes that account's cached file
					// and restarts this screen for it.
					AppState.accountNumber = sr.title.replace("Master", "").trim();

					activity.reload();
				}
			}
		}
	}
}
