/*
 * Maps the chosen dialog entry to the next screen: 0 opens the account test, 1 the condition
 * categories and 2 the condition selection. Any other index clears AppState.testType and opens
 * nothing.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.state.AppState;

final class TestingOptionDialogListener implements DialogInterface.OnClickListener
{
  private TestingDataActivity activity;

  TestingOptionDialogListener(TestingDataActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  if (which == 0) {
		  TestingDataActivity.openAccountTest(activity);
	  } else if (which == 1) {
		  TestingDataActivity.openConditionCategories(activity);
	  } else if (which == 2) {
		  TestingDataActivity.openConditionSelect(activity);
	  } else {
		  AppState.testType = "";
	  }
  }
}
