/*
 * Holds the five text views of a condition summary row; ConditionListAdapter keeps one of these in
 * each row's tag. Each getter searches the root view on its first call and keeps the result. A
 * null result leaves the field unset, so the search repeats.
 */
package com.evdavel.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.evdavel.R;

public final class SummaryHolder {
    private TextView firstText;
    private TextView fifthText;
    private TextView secondText;
    private TextView fourthText;
    private TextView thirdText;

    /**
     * Must be the row inflated from the summary layout, since every lookup is made under it.
     */
    private View rootView;

    public SummaryHolder(View rootView) {
        super();
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.firstText);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.secondText);
            secondText = textView;
        }
        return secondText;
    }

    public final TextView getThirdText() {
        if (thirdText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.thirdText);
            thirdText = textView;
        }
        return thirdText;
    }

    public final TextView getFourthText() {
        if (fourthText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.fourthText);
            fourthText = textView;
        }
        return fourthText;
    }

    public final TextView getFifthText() {
        if (fifthText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.fifthText);
            fifthText = textView;
        }
        return fifthText;
    }
}
