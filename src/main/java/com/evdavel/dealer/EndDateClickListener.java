/*
 * Click handler that passes every click to AccountTestActivity.showEndDatePicker for the activity
 * it was built with.
 */
package com.evdavel.dealer;

import android.view.View;

final class EndDateClickListener implements View.OnClickListener {
    private AccountTestActivity activity;

    EndDateClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTestActivity.showEndDatePicker(this.activity);
    }
}
