package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.state.AppState;

/**
 * Button index 0 confirms. Any other index clears the chosen test type.
 */
final class TestingConfirmDialogListener implements DialogInterface.OnClickListener
{
  private TestingDataActivity activity;

  TestingConfirmDialogListener(TestingDataActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  if (which == 0) {
		  TestingDataActivity.openConditionSelect(activity);
	  } else {
		  // Clearing to an empty string stops a later showTestByDialog call from seeing a stale
		  // option.
		  AppState.testType = "";
	  }
  }
}
