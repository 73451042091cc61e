package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.state.AppState;

/**
 * Turns the choice into test type "1" (Full) or "2" (TWV/PERS). Any other choice clears it and ends the
 * flow.
 */
final class TestingChoiceDialogListener implements DialogInterface.OnClickListener
{
  private TestingDataActivity activity;

  TestingChoiceDialogListener(TestingDataActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	if (which == 0) {
		AppState.testType = "1";
	} else if (which == 1) {
		AppState.testType = "2";
	} else {
		AppState.testType = "";
	}
	
	// Only a non-empty option continues the test.
	if (!AppState.testType.equalsIgnoreCase("")) {
		TestingDataActivity.showTestByDialog(activity);
	}
  }
}
