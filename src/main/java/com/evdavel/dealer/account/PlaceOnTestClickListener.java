/*
 * Click handler the load task sets on the action button when the account has no tests; it shows
 * the test options.
 */
package com.evdavel.dealer.account;

import android.view.View;

final class PlaceOnTestClickListener implements View.OnClickListener
{
  private AccountLoadTask owner;
  
  PlaceOnTestClickListener(AccountLoadTask loadTask) {
    owner = loadTask;
  }
  
  @Override
  public final void onClick(View view) {
    owner.activity.showTestOptions();
  }
}
