/*
 * Renders the phone rows of the detail screen with the same layout as ConditionDetailAdapter. Each
 * value passes through PhoneNumberUtils.formatNumber before display. Only the shown text is
 * formatted; the KeyValue keeps its raw value for ConditionDetailClickListener to read.
 */
package com.evdavel.dealer.account.condition;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.KeyValue;

import java.util.ArrayList;

public final class PhoneNumberAdapter extends ArrayAdapter {
    private ConditionListDataActivity activity;
    private final ArrayList items;
    private int layoutResourceId;

    public PhoneNumberAdapter(ConditionListDataActivity aActivity, Activity context, int layoutResourceId, ArrayList items) {
        // The layoutResourceId argument is ignored in favor of condition_data_detail_item.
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
        KeyValue kvr = (KeyValue) this.items.get(position);
        TextView priLabel = (TextView) v.findViewById(R.id.conditionprimaryLabel);
        priLabel.setText(kvr.key);
        TextView secLabel = (TextView) v.findViewById(R.id.conditionsecondaryLabel);
        String value = kvr.value;
        value = PhoneNumberUtils.formatNumber(value);
        secLabel.setText(value);
        return v;
    }
}
