package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.config.ConditionScopes;
import com.evdavel.state.AppState;

/**
 * Starts the test task that matches AppState.testScope when the confirm button is pressed.
 */
final class TestButtonClickListener implements DialogInterface.OnClickListener {
    private AccountTestActivity activity;

    TestButtonClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Scopes are matched case-insensitively; the whole and condition scopes both use
            // ScopeTestTask.
            if (AppState.testScope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                new ScopeTestTask(this.activity).execute(new Void[0]);
            } else if (AppState.testScope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                new ScopeTestTask(this.activity).execute(new Void[0]);
            } else if (AppState.testScope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                new CategoryTestTask(this.activity).execute(new Void[0]);
            } else {
                // An unknown scope starts nothing and does not call onTestStarted.
                this.activity.showMessage("Error 5-1");
                return;
            }
            this.activity.onTestStarted();
        } catch (Exception e) {
            // Also catches a null testScope.
            this.activity.showMessage("Error 5-0");
        }
    }
}
