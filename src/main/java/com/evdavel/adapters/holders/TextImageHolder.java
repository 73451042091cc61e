/*
 * Caches three text views and an icon image view of one row, each found by id under the root view
 * when its getter is first called. Later calls return the stored view without searching. If a view
 * is not found, the search repeats on each call.
 */
package com.evdavel.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavel.R;

public final class TextImageHolder {
    private ImageView imageView;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private View rootView;

    public TextImageHolder(View rootView) {
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.text_image_first_text);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.text_image_second_text);
            secondText = textView;
        }
        return secondText;
    }

    public final TextView getThirdText() {
        if (thirdText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.text_image_third_text);
            thirdText = textView;
        }
        return thirdText;
    }


    /**
     * The text_image_icon id must name an ImageView, or the cast throws.
     */
    public final ImageView getImageView() {
        if (imageView == null) {
            ImageView iv = (ImageView) rootView.findViewById(R.id.text_image_icon);
            imageView = iv;
        }
        return imageView;
    }


}
