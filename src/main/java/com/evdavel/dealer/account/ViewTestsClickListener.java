/*
 * Click handler the load task sets on the action button when tests exist; it opens the account
 * through the activity.
 */
package com.evdavel.dealer.account;

import android.view.View;

final class ViewTestsClickListener implements View.OnClickListener
{
  private AccountLoadTask owner;
  
  ViewTestsClickListener(AccountLoadTask loadTask) {
    owner = loadTask;
  }
  
  @Override
  public final void onClick(View view) {
    owner.activity.openAccountInUI();
  }
}
