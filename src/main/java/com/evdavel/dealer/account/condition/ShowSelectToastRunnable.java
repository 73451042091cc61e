/*
 * Shows a centered long toast with a fixed message, using
 * ConditionSelectListActivity's context. Toasts need the UI thread, so it is meant to be posted,
 * for example through runOnUiThread.
 */
package com.evdavel.dealer.account.condition;

import android.view.Gravity;
import android.widget.Toast;

final class ShowSelectToastRunnable implements Runnable {

    private ConditionSelectListActivity activity;
    private final String message;

    ShowSelectToastRunnable(ConditionSelectListActivity aActivity, String aMessage) {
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
