/*
 * Renders each KeyValue of the condition detail list as a two-label row, with the key in the
 * primary label and the value in the secondary one. The value is shown exactly as stored. A row is
 * inflated only when no recycled view is offered.
 */
package com.evdavel.dealer.account.condition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.KeyValue;

import java.util.ArrayList;

public final class ConditionDetailAdapter extends ArrayAdapter {
    private ConditionListDataActivity activity;
    private final ArrayList items;
    private int layoutResourceId;

    public ConditionDetailAdapter(ConditionListDataActivity aActivity, Activity context, int layoutResourceId, ArrayList items) {
        // The layoutResourceId argument is ignored; condition_data_detail_item is always used, the
        // same layout as the phone list.
        super(context, R.layout.condition_data_detail_item, items);
        this.activity = aActivity;
        this.items = items;
        this.layoutResourceId = R.layout.condition_data_detail_item;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            v = inflater.inflate(this.layoutResourceId, null);
        }
        // Both labels are set on every call, so a recycled row never shows the text of its
        // previous record.
        KeyValue kvr = (KeyValue) this.items.get(position);
        TextView priLabel = (TextView) v.findViewById(R.id.conditionprimaryLabel);
        priLabel.setText(kvr.key);
        TextView secLabel = (TextView) v.findViewById(R.id.conditionsecondaryLabel);
        secLabel.setText(kvr.value);
        return v;
    }
}
