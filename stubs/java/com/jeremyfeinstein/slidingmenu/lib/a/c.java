// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves here.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Sliding fragment activity: the SlidingMenu is the window's real content view; setContentView
 * puts the given view into the SlidingMenu's content, b(int)/a(View) set the menu ("behind") view.
 */
public class c extends SherlockFragmentActivity {
    private static final String STATE_MENU = "slidingmenu.menuShowing";
    private static final String STATE_SECONDARY = "slidingmenu.secondaryShowing";

    private SlidingMenu slidingMenu;
    private boolean slidingActionBarEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureMenu();
    }

    /** Creates the SlidingMenu and makes it the activity's content view, once. */
    private SlidingMenu ensureMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
            super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return slidingMenu;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(STATE_SECONDARY)) ensureMenu().f();
            else if (savedInstanceState.getBoolean(STATE_MENU)) ensureMenu().e();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (slidingMenu != null) {
            outState.putBoolean(STATE_MENU, slidingMenu.h() && !slidingMenu.i());
            outState.putBoolean(STATE_SECONDARY, slidingMenu.i());
        }
    }

    /* ===== content ===== */

    @Override
    public void setContentView(int layoutRes) {
        setContentView(getLayoutInflater().inflate(layoutRes, ensureMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        ensureMenu().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureMenu().a(view);
    }

    /** Sets the menu ("behind") view from a layout resource. */
    public void b(int layoutRes) {
        a(getLayoutInflater().inflate(layoutRes, ensureMenu(), false));
    }

    /** Sets the menu ("behind") view. */
    public void a(View view) {
        ensureMenu().b(view);
    }

    /** Returns the SlidingMenu. */
    public SlidingMenu i() {
        return ensureMenu();
    }

    /** Toggles the menu (no-op when sliding is disabled). */
    public void j() {
        ensureMenu().d();
    }

    /** Shows the menu. */
    public void k() {
        ensureMenu().e();
    }

    /** Shows the secondary menu. */
    public void l() {
        ensureMenu().f();
    }

    /** Shows the content, closing any menu. */
    public void m() {
        ensureMenu().g();
    }

    /** Whether the action bar slides with the content; kept only (no sliding is drawn). */
    public void a(boolean enabled) {
        slidingActionBarEnabled = enabled;
    }

    /** Finds views in the content, and also in the menu and the secondary menu. */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && slidingMenu != null) v = slidingMenu.findViewById(id);
        return v;
    }

    /* ===== back closes an open menu first ===== */

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.h()) {
            m();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.h()) {
            m();
            return;
        }
        super.onBackPressed();
    }
}
