/*
 * Fills each row from the item at that position. It inflates the fixed row layout only when no
 * recycled view is offered, and otherwise reuses that view and the PairHolder stored in its tag.
 */
package com.evdavel.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdavel.R;
import com.evdavel.adapters.holders.PairHolder;
import com.evdavel.models.PersonRecord;

import java.util.ArrayList;

/**
 * Shows one PersonRecord per row as title and subtitle in two text views.
 */
public final class TextPairAdapter extends ArrayAdapter {
    private final Activity activity;
    private final ArrayList items;
    private int layoutResId;

    // The row layout is fixed; the passed resource id is ignored.
    public TextPairAdapter(Activity activity, int layoutResId, ArrayList items) {
        super(activity, R.layout.text_pair_row, items);
        this.activity = activity;
        this.items = items;
        this.layoutResId = R.layout.text_pair_row;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PairHolder holder;

        // New views get a PairHolder in their tag, so later reuse reads it back without another
        // lookup.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);
            holder = new PairHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PairHolder) view.getTag();
        }

        // The list must hold only PersonRecord objects; any other element makes this cast fail.
        PersonRecord person = (PersonRecord) items.get(position);

        TextView firstText = holder.getFirstText();
        TextView secondText = holder.getSecondText();

        firstText.setText(person.title);
        secondText.setText(person.subtitle);

        return view;
    }
}
