/*
 * Click handler that passes every click to AccountTestActivity.showEndTimePicker for the activity
 * it was built with.
 */
package com.evdavel.dealer;

import android.view.View;

final class EndTimeClickListener implements View.OnClickListener {
    private AccountTestActivity activity;

    EndTimeClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTestActivity.showEndTimePicker(this.activity);
    }
}
