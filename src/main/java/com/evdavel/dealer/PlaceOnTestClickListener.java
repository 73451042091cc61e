/*
 * Click handler that passes every click to AccountTestActivity.confirmTest for the activity it was
 * built with.
 */
package com.evdavel.dealer;

import android.view.View;

final class PlaceOnTestClickListener implements View.OnClickListener {
    private AccountTestActivity activity;

    PlaceOnTestClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTestActivity.confirmTest(this.activity);
    }
}
