/*
 * Opens the detail screen for a tapped condition row. The tapped TestCondition is handed over
 * through AppState.selectedCondition rather than the intent. It must therefore be stored before
 * ConditionListDataActivity starts, since that activity reads it in onCreate.
 */
package com.evdavel.dealer.account.condition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.TestCondition;

final class ConditionListItemClickListener implements AdapterView.OnItemClickListener {

    private ConditionListActivity activity;

    ConditionListItemClickListener(ConditionListActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        TestCondition condition = (TestCondition) parent.getItemAtPosition(position);
        AppState.selectedCondition = condition;
        this.activity.startActivity(new Intent(this.activity, ConditionListDataActivity.class));
    }
}
