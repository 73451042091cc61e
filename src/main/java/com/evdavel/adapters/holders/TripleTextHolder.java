/*
 * Caches three text views of one row, looking each up under the root view on the first call to its
 * getter and returning the stored reference afterwards. A lookup that returns null is retried on
 * the next call.
 */
package com.evdavel.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.evdavel.R;

public final class TripleTextHolder {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private View rootView;

    public TripleTextHolder(View rootView) {
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.triple_first_text);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.triple_second_text);
            secondText = textView;
        }
        return secondText;
    }

    public final TextView getThirdText() {
        if (thirdText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.triple_third_text);
            thirdText = textView;
        }
        return thirdText;
    }
}
