/*
 * Reacts to the menu mode radio group on the properties screen by passing a side value and
 * drawable ids to the activity's SlidingMenu. For the both-sides choice it also passes the
 * menu_frame_two layout and places a new SampleListFragment in that frame.
 */
package com.evdavel.dealer;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.evdavel.dealer.fragments.SampleListFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MenuSelectionListener implements RadioGroup.OnCheckedChangeListener
{
    private PropertiesActivity activity;

    MenuSelectionListener(PropertiesActivity a)
    {
        activity = a;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;

        SlidingMenu slidingMenu = activity.i();
        // menu side: 0 = left, 1 = right, 2 = both
        switch(checkedId)
        {
            case R.id.radio_left :
                slidingMenu.b(0);
                slidingMenu.f(R.drawable.gear3);
                break;
            case R.id.radio_right :
                slidingMenu.b(1);
                slidingMenu.f(R.drawable.gear2);
                break;
            case R.id.radio_both :
                slidingMenu.b(2);
                slidingMenu.a(R.layout.menu_frame_two);
                // Each selection of both commits a new transaction, replacing whatever fragment
                // the frame held.
                fragmentManager = activity.getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                SampleListFragment sampleListFragment = new SampleListFragment();
                fragmentTransaction.replace(R.id.menu_frame_two, sampleListFragment);
                fragmentTransaction.commit();
                slidingMenu.g(R.drawable.gear2);
                slidingMenu.f(R.drawable.gear3);
                break;
        }
    }
}
