package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.state.AppState;

/**
 * Turns the choice into test option "1" or "2". Any other choice clears the option and ends the
 * flow.
 */
final class TestingChoiceDialogListener implements DialogInterface.OnClickListener
{
  private TestingDataActivity activity;

  TestingChoiceDialogListener(TestingDataActivity paramDialog)
  {
    this.activity = paramDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	if (which == 0) {
		AppState.testOption = "1";
	} else if (which == 1) {
		AppState.testOption = "2";
	} else {
		AppState.testOption = "";
	}
	
	// Only a non-empty option continues the test.
	if (!AppState.testOption.equalsIgnoreCase("")) {
		TestingDataActivity.proceedWithTest(activity);
	}
  }
}
