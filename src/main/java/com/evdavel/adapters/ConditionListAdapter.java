/*
 * Turns ConditionRecord objects into list rows, reusing recycled row views and keeping each row's
 * SummaryHolder in the view tag. Each row takes one of three looks. An "empty" status shows only a
 * message line. A record whose city, state and name are all empty shows only its label. Any other
 * record shows name, label, location and notes. Because rows are recycled, each look sets the
 * visibility and colors of the views it touches instead of relying on layout defaults.
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.SummaryHolder;
import com.evdavel.model.ConditionRecord;

import java.util.ArrayList;

public final class ConditionListAdapter extends ArrayAdapter {
    private final Activity activity;
    /**
     * Same list given to the superclass; getView reads from it by position, so every element must
     * be a ConditionRecord.
     */
    private final ArrayList items;
    private int layoutResId;

    // The row layout is fixed; the passed resource id is ignored.
    public ConditionListAdapter(Activity activity, int layoutResId, ArrayList items) {
        super(activity, R.layout.condition_summary_row, items);
        this.activity = activity;
        this.items = items;
        this.layoutResId = R.layout.condition_summary_row;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SummaryHolder holder;

        // With no recycled row, a new one is inflated and its holder stored in the tag; a recycled
        // row already carries its holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);
            holder = new SummaryHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SummaryHolder) view.getTag();
        }

        ConditionRecord record = (ConditionRecord) items.get(position);

        TextView firstText = holder.getFirstText();
        TextView secondText = holder.getSecondText();
        TextView thirdText = holder.getThirdText();
        TextView fourthText = holder.getFourthText();
        TextView fifthText = holder.getFifthText();

        // The match ignores case, so "EMPTY" also counts; a null status falls through to the
        // normal styles.
        if (record.status != null) {
            if (record.status.equalsIgnoreCase("empty")) {
                fifthText.setVisibility(View.VISIBLE);
                fifthText.setText("No condition on test.\nLast updated: " + record.lastUpdated);
                firstText.setVisibility(View.GONE);
                secondText.setVisibility(View.GONE);
                thirdText.setVisibility(View.GONE);
                fourthText.setVisibility(View.GONE);
                return view;
            }
        }
        fifthText.setVisibility(View.GONE);

        firstText.setText(record.name);

        // Hidden on an "empty" row that is recycled, so it is shown again in both styles below.
        secondText.setVisibility(View.VISIBLE);
        secondText.setText(record.label);

        fourthText.setText(record.notes);

        if (record.city.equalsIgnoreCase("") && record.state.equalsIgnoreCase("") && record.name.equalsIgnoreCase("")) {
            thirdText.setText("");
            firstText.setVisibility(View.GONE);
            thirdText.setVisibility(View.GONE);
            fourthText.setVisibility(View.GONE);
            secondText.setTextColor(Color.rgb(115, 115, 115));
            view.setBackgroundColor(Color.rgb(217, 223, 240));
        } else {
            // For example, city "Springfield", state "IL" and zip "62701" give "Springfield, IL
            // 62701".
            thirdText.setText(new StringBuilder(record.city).append(", ").append(record.state).append(" ").append(record.zip).toString());
            firstText.setVisibility(View.VISIBLE);
            fourthText.setVisibility(View.VISIBLE);
            thirdText.setVisibility(View.VISIBLE);
            secondText.setTextColor(Color.rgb(123, 185, 33));
            // Resets the background so a recycled label-only row does not keep its tint.
            view.setBackgroundColor(Color.parseColor("#00000000"));
        }

        return view;
    }
}
