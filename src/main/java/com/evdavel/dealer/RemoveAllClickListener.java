/*
 * Handles a click by calling TestingDataActivity.confirmRemoveAll with the activity it was built
 * with; the clicked view is not used.
 */
package com.evdavel.dealer;

import android.view.View;

final class RemoveAllClickListener implements View.OnClickListener
{
  private TestingDataActivity activity;

  RemoveAllClickListener(TestingDataActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
	  TestingDataActivity.confirmRemoveAll(activity);
  }
}
