/*
 * Screen for CallerID traces, with a content frame and a side panel holding DateRangeFragment. On
 * creation it restores or creates the content fragment. It then either runs CallerIdTraceTask at
 * once for FilterState.savedTraceNumber or, when that is empty, shows AccountLookupFragment
 * instead. setTraceNumber writes a new number to both the field and FilterState before running the
 * task, so the number outlives this screen. Back returns to UIActivity with a menu type chosen
 * from AppState.returnCode.
 */
package com.evdavel.dealer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evdavel.config.DealerConfig;
import com.evdavel.dealer.fragments.PlaceholderFragment;
import com.evdavel.dealer.fragments.calleridtrace.AccountLookupFragment;
import com.evdavel.dealer.fragments.calleridtrace.DateRangeFragment;
import com.evdavel.state.AppState;
import com.evdavel.state.FilterState;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CallerIDTraceActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c {
	ProgressDialog progressDialog;
	Context context = this;
	private Fragment contentFragment;
	String traceNumber;
	
	/**
	 * Starts a new CallerIdTraceTask without changing the stored trace number.
	 */
	public final void fetchTrace() {
		CallerIdTraceTask callerTrace = new CallerIdTraceTask(this);
		callerTrace.execute();
	}

    public final void setTraceNumber(String number) {
    	traceNumber = number;
    	FilterState.savedTraceNumber = number;
		CallerIdTraceTask callerTrace = new CallerIdTraceTask(this);
		callerTrace.execute();
    }

    /**
     * Failures while building or showing this dialog are caught and logged. showAlertDialog below
     * has no such guard and shows no message.
     */
    public final void showErrorDialog(String title, String message) {
		try {
    		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("OK", null).show();
        } catch (Exception e1) {
        	Log.e("popErrorDialogWithBody", "failed");
        }
    }
	
	public final void showAlertDialog(String title) {
		new AlertDialog.Builder(context).setTitle(title).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("OK", null).show();
    }
	
    @Override
    public void onBackPressed() {
		// A fromHistory code is consumed by resetting it to 0 and leads to the History section; any
		// other value returns to the trace menu.
		if(AppState.returnCode == DealerConfig.fromHistory) {
			AppState.returnCode = 0;
			AppState.menuPosition = DealerConfig.menuHistory;
        } else {
			AppState.menuPosition = DealerConfig.menuTools;
        }
        Intent intent = new Intent(this, UIActivity.class);
        startActivity(intent);
        finish();
    } 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calleridtrace_view);

		this.setTitle("CallerID Trace");
		getSupportActionBar().setIcon(R.drawable.titlebar_actionbar_icon);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Dealer Center");
		// The branch taken depends on whether the current layout already contains a menu_frame
		// view.
		if (findViewById(R.id.menu_frame) == null) {
			b(R.layout.menu_frame);
			i().a(true);
			i().e(1);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} else {
			View v = new View(this);
			a(v);
			i().a(false);
			i().e(2);
		}

		// A content fragment saved under "mContent" is reused after recreation. Otherwise a
		// PlaceholderFragment fills the frame until a trace or the lookup replaces it.
		if (savedInstanceState != null) {
			contentFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}
		if (contentFragment == null) {
			contentFragment = new PlaceholderFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();

		// set the Behind View
		SlidingMenu menu = i();
		menu.b(2);
		menu.c(R.dimen.slidingmenu_offset);
		menu.h(R.dimen.shadow_width);
		menu.f(R.drawable.shadowright);
		 // customise the SlidingMenu
		menu.a(R.layout.menu_frame2);
		menu.g(R.drawable.shadowright);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame2, new DateRangeFragment()).commit();
		// savedTraceNumber must not be null here, because equalsIgnoreCase is called on it. An
		// empty string means no trace has been chosen yet.
		traceNumber = FilterState.savedTraceNumber;
		if(!traceNumber.equalsIgnoreCase("")) {
			CallerIdTraceTask callerTrace = new CallerIdTraceTask(this);
			callerTrace.execute();
		} else {
			setContentView(R.layout.calleridtrace_view);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AccountLookupFragment()).commit();
		}
	}
    
    @Override
 	public boolean onOptionsItemSelected(MenuItem item) {
 		switch (item.getItemId()) {
 		case android.R.id.home:
 			onBackPressed();
 		break;
 		default:
 		break;
 		}

 		return super.onOptionsItemSelected(item);
 	}

    /**
     * The menu is rebuilt each time with one always-visible item, handled by
     * CallerIdTraceMenuListener.
     */
    @Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
                menu.clear();
		menu.add(Menu.NONE, 100, Menu.NONE, "Menu").setIcon(R.drawable.actionbar_icon_menu).setOnMenuItemClickListener(new CallerIdTraceMenuListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	} 
}
