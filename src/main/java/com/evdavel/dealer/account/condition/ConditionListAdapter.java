/*
 * Builds one list row for each TestCondition in the activity's shared conditions list. A row shows
 * the description, an optional expiry line, the internal code, the callback description as a
 * colored status badge, and the sensor name. A row is inflated only when no view is offered for
 * reuse, so every label is set on every call.
 */
package com.evdavel.dealer.account.condition;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.dealer.R;
import com.evdavel.model.TestCondition;

import java.util.ArrayList;

public final class ConditionListAdapter extends ArrayAdapter {
    private ConditionListActivity activity;
    private final ArrayList items;
    private int layoutResourceId;

    public ConditionListAdapter(ConditionListActivity aActivity, Activity context,
                                int layoutResourceId, ArrayList items) {
        // The layoutResourceId argument is ignored; the superclass and this adapter always use
        // condition_list_item.
        super(context, R.layout.condition_list_item, items);
        this.activity = aActivity;
        this.items = items;
        this.layoutResourceId = R.layout.condition_list_item;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view already holds the layout, so only a fresh row needs inflating.
        if (view == null) {
            final LayoutInflater vi = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            view = vi.inflate(this.layoutResourceId, null);
        }

        final TestCondition condition = (TestCondition) this.items.get(position);

        final TextView primaryTextView = (TextView) view.findViewById(R.id.primaryLabel);
        // substring(0) keeps the whole text, and then only one leading space is dropped, so "
        // Fire" becomes " Fire".
        String primaryText = condition.description.substring(0);
        if (primaryText.startsWith(" ")) {
            primaryText = primaryText.substring(1, primaryText.length());
        }
        primaryTextView.setText(primaryText);
        TextView secondaryTextView = (TextView) view.findViewById(R.id.secondaryLabel);
        // The text is cleared first because a recycled row may still carry the previous
        // condition's expiry.
        secondaryTextView.setText("");
        // An empty expiry hides the line. Otherwise VISIBLE is set explicitly, because a recycled
        // row may have been hidden.
        if (condition.expiry.equalsIgnoreCase("") == true) {
            secondaryTextView.setVisibility(View.GONE);
        } else {
            secondaryTextView.setText(condition.expiry);
            secondaryTextView.setVisibility(View.VISIBLE);
        }
        TextView priIndicatorLabelView = (TextView) view.findViewById(R.id.primaryIndicatorLabel);
        priIndicatorLabelView.setText(condition.internalCode);
        TextView secIndicatorlLabelView = (TextView) view.findViewById(R.id.secondaryLabel2);
        // This label shows the full description, including any leading space trimmed from the
        // primary label.
        secIndicatorlLabelView.setText(condition.description);
        TextView statusLabelView = (TextView) view.findViewById(R.id.statusLabel);
        statusLabelView.setText(condition.callBackDescription);
        // Callback option "4" always gives a grey badge. Otherwise a description containing
        // lowercase "auth" gives orange and anything else light blue; the match is case-sensitive,
        // so "Auth" alone gives light blue.
        if (condition.callBackOption.equalsIgnoreCase("4")) {
            statusLabelView.setBackgroundColor(Color.parseColor("#999999"));
        } else {
            if (condition.callBackDescription.contains("auth")) {
            	statusLabelView.setBackgroundColor(Color.parseColor("#F0AD4E"));
            } else {
                statusLabelView.setBackgroundColor(Color.parseColor("#5BC0DE"));
            }
        }
        statusLabelView.setTextColor(Color.WHITE);
        TextView typeLabelView = (TextView) view.findViewById(R.id.typeLabel);
        typeLabelView.setText(condition.sensorName);
        return view;
    }
}
