/*
 * Toggles a tapped condition in the activity's selection and publishes that selection. The same
 * list instance is stored in AppState.selectedConditions, so later toggles show there too.
 * Invalidating the menu makes onPrepareOptionsMenu redraw the count and the Next item.
 */
package com.evdavel.dealer.account.condition;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evdavel.state.AppState;
import com.evdavel.model.TestCondition;

final class ConditionSelectClickListener implements AdapterView.OnItemClickListener {

    private ConditionSelectListActivity activity;

    ConditionSelectClickListener(ConditionSelectListActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        final TestCondition condition = (TestCondition) parent.getItemAtPosition(position);
        // A tap on a selected row removes it and a tap on an unselected row adds it, so two taps
        // on one row leave the selection unchanged.
        if (this.activity.selectedConditions.contains(condition)) {
            this.activity.selectedConditions.remove(condition);
        } else {
            this.activity.selectedConditions.add(condition);
        }
        AppState.selectedConditions = this.activity.selectedConditions;
        Log.e("selectConditionList", "Count: " + String.valueOf(AppState.selectedConditions.toArray().length));
        this.activity.adapter.notifyDataSetChanged();
        this.activity.invalidateOptionsMenu();
    }
}
