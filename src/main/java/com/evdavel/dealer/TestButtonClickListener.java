package com.evdavel.dealer;

import android.content.DialogInterface;

import com.evdavel.config.ConditionScopes;
import com.evdavel.state.AppState;

/**
 * Starts the test task that matches AppState.scope when the confirm button is pressed.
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
            // PlaceConditionsTask.
            if (AppState.scope.equalsIgnoreCase(ConditionScopes.wholeScope)) {
                new PlaceConditionsTask(this.activity).execute(new Void[0]);
            } else if (AppState.scope.equalsIgnoreCase(ConditionScopes.conditionScope)) {
                new PlaceConditionsTask(this.activity).execute(new Void[0]);
            } else if (AppState.scope.equalsIgnoreCase(ConditionScopes.categoryScope)) {
                new PlaceCategoriesTask(this.activity).execute(new Void[0]);
            } else {
                // An unknown scope starts nothing and does not call startTest.
                this.activity.showError("Error 5-1");
                return;
            }
            AccountTestActivity.startTest(this.activity);
        } catch (Exception e) {
            // Also catches a null scope.
            this.activity.showError("Error 5-0");
        }
    }
}
