/*
 * Maps the three sort radio buttons to the values 1, 0 and 2 passed to the sliding menu's e
 * method; any other id is ignored. The original-order button, checked at start, maps to 1.
 */
package com.evdavel.dealer;

import android.widget.RadioGroup;

final class SortOrderListener implements RadioGroup.OnCheckedChangeListener
{
    private PropertiesActivity activity;

    SortOrderListener(PropertiesActivity a)
    {
        activity = a;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch(checkedId)
        {
            case R.id.radio_sort_orig :
                activity.i().e(1);
                break;
            case R.id.radio_sort_ascending :
                activity.i().e(0);
                break;
            case R.id.radio_sort_descending :
                activity.i().e(2);
                break;
        }
    }
}
