/*
 * Caches the views of an item row: four text views found by the name, address, city and phone ids,
 * a fifth text view and a linear layout. Each getter looks its view up under the root view on the
 * first call and reuses the stored reference afterwards. A lookup that finds nothing leaves the
 * field null, so it is tried again next time.
 */
package com.evdavel.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavel.R;

public final class ItemHolder {

    private LinearLayout layout;

    private TextView fifthText;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;

    private View rootView;

    public ItemHolder(View rootView) {
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.name);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.address);
            secondText = textView;
        }
        return secondText;
    }

    public final TextView getThirdText() {
        if (thirdText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.city);
            thirdText = textView;
        }
        return thirdText;
    }

    public final TextView getFourthText() {
        if (fourthText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.phone);
            fourthText = textView;
        }
        return fourthText;
    }

    public final TextView getFifthText() {
        if (fifthText == null) {
            TextView tv = (TextView) rootView.findViewById(R.id.item_fifth_text);
            fifthText = tv;
        }
        return fifthText;
    }

    /**
     * The view behind item_layout must be a LinearLayout, or this cast throws.
     */
    public final LinearLayout getLayout() {
        if (layout == null) {
            LinearLayout tv = (LinearLayout) rootView.findViewById(R.id.item_layout);
            layout = tv;
        }
        return layout;
    }
}
