/*
 * Click handler that passes every click to AccountTestActivity.showStartDatePicker for the
 * activity it was built with.
 */
package com.evdavel.dealer;

import android.view.View;

final class StartDateClickListener implements View.OnClickListener {
    private AccountTestActivity activity;

    StartDateClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTestActivity.showStartDatePicker(this.activity);
    }
}
