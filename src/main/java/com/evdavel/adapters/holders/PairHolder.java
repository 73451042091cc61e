/*
 * Each getter looks up its text view under the root view on the first call and returns the stored
 * reference after that. TextPairAdapter keeps one instance in each row's tag.
 */
package com.evdavel.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.evdavel.R;

/**
 * Caches the two text views TextPairAdapter fills with title and subtitle.
 */
public final class PairHolder {
    private TextView secondText;
    private View rootView;
    private TextView firstText;

    public PairHolder(View rootView) {
        super();
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.pairFirstText);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.pairSecondText);
            secondText = textView;
        }
        return secondText;
    }
}
