/*
 * Click handler that passes every click to AccountTestActivity.showStartTimePicker for the
 * activity it was built with.
 */
package com.evdavel.dealer;

import android.view.View;

final class StartTimeClickListener implements View.OnClickListener {
    private AccountTestActivity activity;

    StartTimeClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTestActivity.showStartTimePicker(this.activity);
    }
}
