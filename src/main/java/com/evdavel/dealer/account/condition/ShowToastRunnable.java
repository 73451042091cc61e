/*
 * Shows a centered toast with a fixed message, using ConditionListActivity's context.
 * ConditionsLoadTask posts it through runOnUiThread when the load returns no conditions.
 */
package com.evdavel.dealer.account.condition;

import android.view.Gravity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

    private ConditionListActivity activity;
    private final String message;

    ShowToastRunnable(ConditionListActivity aActivity, String aMessage) {
        this.activity = aActivity;
        this.message = aMessage;
    }

    @Override
    public final void run() {
        final Toast toast = Toast.makeText(this.activity.context, this.message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
