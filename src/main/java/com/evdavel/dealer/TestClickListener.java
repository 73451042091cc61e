package com.evdavel.dealer;

import android.view.View;

/**
 * Asks for confirmation before a test is started.
 */
final class TestClickListener implements View.OnClickListener {
    private AccountTestActivity activity;

    TestClickListener(AccountTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTestActivity.confirmTest(this.activity);
    }
}
