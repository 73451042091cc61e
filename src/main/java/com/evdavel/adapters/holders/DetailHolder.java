/*
 * Caches the views of a detail row: text views, an image view and a linear layout, all found under
 * the root view passed in. Each getter calls findViewById only until it finds its view, then
 * returns the stored reference. If an id is not found, the field stays null and the lookup repeats
 * on the next call.
 */
package com.evdavel.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavel.R;

public final class DetailHolder {
    private LinearLayout layout;

    private TextView fifthText;
    private ImageView imageView;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;

    /**
     * Every lookup searches below this view, so it must be the inflated row that contains the
     * detail ids.
     */
    private View rootView;

    public DetailHolder(View rootView) {
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.detail_first_text);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.detail_second_text);
            secondText = textView;
        }
        return secondText;
    }

    public final TextView getThirdText() {
        if (thirdText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.detail_third_text);
            thirdText = textView;
        }
        return thirdText;
    }

    public final TextView getFourthText() {
        if (fourthText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.detail_fourth_text);
            fourthText = textView;
        }
        return fourthText;
    }

    /**
     * This getter casts to ImageView and getLayout casts to LinearLayout; the ids must refer to
     * views of those types or the cast throws.
     */
    public final ImageView getImageView() {
        if (imageView == null) {
            ImageView iv = (ImageView) rootView.findViewById(R.id.detail_image);
            imageView = iv;
        }
        return imageView;
    }

    public final TextView getFifthText() {
        if (fifthText == null) {
            TextView tv = (TextView) rootView.findViewById(R.id.detail_fifth_text);
            fifthText = tv;
        }
        return fifthText;
    }

    public final LinearLayout getLayout() {
        if (layout == null) {
            LinearLayout tv = (LinearLayout) rootView.findViewById(R.id.detail_layout);
            layout = tv;
        }
        return layout;
    }
}
