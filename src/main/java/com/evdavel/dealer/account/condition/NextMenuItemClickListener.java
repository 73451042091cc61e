/*
 * Handles the Next action on the condition selection screen. It checks the shared
 * AppState.selectedConditions rather than the activity's own field. With a non-empty selection it
 * sets the test scope, opens AccountTestActivity and finishes the selection screen; otherwise it
 * shows an error and stays.
 */
package com.evdavel.dealer.account.condition;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.evdavel.state.AppState;
import com.evdavel.config.ConditionScopes;
import com.evdavel.dealer.AccountTestActivity;

final class NextMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    private ConditionSelectListActivity activity;

    NextMenuItemClickListener(ConditionSelectListActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (AppState.selectedConditions == null) {
            this.activity.showError("Please choose test conditions");
        } else if (AppState.selectedConditions.toArray().length == 0) {
            this.activity.showError("Please choose test conditions");
        } else {
            // finish() does not go through onBackPressed, so the selection stays in AppState for
            // the next screen.
            AppState.scope = ConditionScopes.conditionScope;
            this.activity.startActivity(new Intent(this.activity, AccountTestActivity.class));
            this.activity.finish();
        }
        // Returning false lets normal item handling continue, so onOptionsItemSelected also runs
        // for id 100 and ends in its default branch.
        return false;
    }
}
