/*
 * Sets the menu_frame layout and, on first creation, puts a SampleListFragment into it. On
 * recreation it instead picks up the fragment the fragment manager restored, so no second copy is
 * added. It then applies fixed dimension, drawable and numeric settings and enables the up arrow.
 */
package com.evdavel.dealer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;

import com.evdavel.dealer.fragments.SampleListFragment;

public class BaseActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c {
	private ListFragment listFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b(R.layout.menu_frame);
		if(savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			listFragment = new SampleListFragment();
			t.replace(R.id.menu_frame, listFragment);
			t.commit();
		} else {
			listFragment = (ListFragment)this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		}

		i().h(R.dimen.shadow_width);
		i().f(R.drawable.shadow);
		i().c(R.dimen.slidingmenu_offset);
		i().b(0.35f);
		i().e(1);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
