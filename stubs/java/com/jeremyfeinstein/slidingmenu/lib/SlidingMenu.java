// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A container holding the content ("above") view, the menu ("behind") view and an optional
 * secondary menu. Menus are shown and hidden by visibility, without animation or dragging.
 * Mode: 0 = menu on the left, 1 = menu on the right, 2 = menu left and secondary menu right.
 * Touch mode above: 0 = margin, 1 = fullscreen, 2 = none (kept only).
 */
public class SlidingMenu extends FrameLayout {
    private static final int SHOWING_CONTENT = 0, SHOWING_MENU = 1, SHOWING_SECONDARY = 2;

    private final FrameLayout contentFrame;
    private final FrameLayout behindFrame;
    private final FrameLayout secondaryFrame;

    private int mode = 0;
    private int touchModeAbove = 0;
    private boolean slidingEnabled = true;
    private int showing = SHOWING_CONTENT;
    private int behindOffset = 0;
    private int behindWidth = -1;
    private int shadowWidth = 0;
    private int shadowDrawableRes = 0;
    private Drawable shadowDrawable;
    private int secondaryShadowDrawableRes = 0;
    private float behindScrollScale = 0.33f;
    private float fadeDegree = 0f;
    private boolean fadeEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        behindFrame = new FrameLayout(context);
        secondaryFrame = new FrameLayout(context);
        behindFrame.setVisibility(View.GONE);
        secondaryFrame.setVisibility(View.GONE);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateMenuLayout();
    }

    /* ===== views ===== */

    /** Sets the content ("above") view, replacing any previous one. */
    public void a(View content) {
        setChild(contentFrame, content);
    }

    /** Sets the menu ("behind") view, replacing any previous one. */
    public void b(View menu) {
        setChild(behindFrame, menu);
    }

    /** Sets the secondary (right) menu view, replacing any previous one. */
    public void c(View secondaryMenu) {
        setChild(secondaryFrame, secondaryMenu);
    }

    /** Sets the secondary menu from a layout resource, replacing any previous one. */
    public void a(int layoutRes) {
        c(LayoutInflater.from(getContext()).inflate(layoutRes, secondaryFrame, false));
    }

    private static void setChild(FrameLayout frame, View view) {
        frame.removeAllViews();
        if (view == null) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) parent.removeView(view);
        frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /* ===== settings ===== */

    /** Enables or disables sliding; when disabled, the menus cannot be opened. */
    public void a(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** Sets the mode: 0 = LEFT, 1 = RIGHT, 2 = LEFT_RIGHT. */
    public void b(int newMode) {
        if (newMode < 0 || newMode > 2) {
            throw new IllegalStateException("SlidingMenu mode must be 0 (LEFT), 1 (RIGHT) or 2 (LEFT_RIGHT)");
        }
        mode = newMode;
        if (mode != 2 && showing == SHOWING_SECONDARY) g();
        updateMenuLayout();
    }

    /** Returns the mode (0 = LEFT, 1 = RIGHT, 2 = LEFT_RIGHT). */
    public int c() {
        return mode;
    }

    /** Sets the touch mode of the above view: 0 = margin, 1 = fullscreen, 2 = none. */
    public void e(int touchMode) {
        if (touchMode < 0 || touchMode > 2) {
            throw new IllegalStateException("touch mode must be 0 (MARGIN), 1 (FULLSCREEN) or 2 (NONE)");
        }
        touchModeAbove = touchMode;
    }

    /** Sets the behind scroll scale (0..1). */
    public void a(float scale) {
        behindScrollScale = scale;
    }

    /** Sets the fade degree (0..1). */
    public void b(float degree) {
        fadeDegree = degree;
    }

    /** Enables or disables fading of the menu. */
    public void b(boolean enabled) {
        fadeEnabled = enabled;
    }

    /** Sets the behind offset (the part of the content left visible) from a dimension resource. */
    public void c(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        behindWidth = -1;
        updateMenuLayout();
    }

    /** Sets the menu width in pixels. */
    public void i(int widthPx) {
        behindWidth = widthPx;
        updateMenuLayout();
    }

    /** Sets the shadow drawable of the menu from a drawable resource. */
    public void f(int drawableRes) {
        shadowDrawableRes = drawableRes;
        shadowDrawable = null;
    }

    /** Sets the shadow drawable of the menu (null for none). */
    public void a(Drawable drawable) {
        shadowDrawable = drawable;
        shadowDrawableRes = 0;
    }

    /** Sets the shadow drawable of the secondary menu from a drawable resource. */
    public void g(int drawableRes) {
        secondaryShadowDrawableRes = drawableRes;
    }

    /** Sets the shadow width from a dimension resource. */
    public void h(int dimenRes) {
        shadowWidth = getResources().getDimensionPixelSize(dimenRes);
    }

    /** Sets the shadow width in pixels. */
    public void d(int widthPx) {
        shadowWidth = widthPx;
        invalidate();
    }

    private void updateMenuLayout() {
        LayoutParams lp = (LayoutParams) behindFrame.getLayoutParams();
        applyWidth(lp, mode == 1 ? Gravity.RIGHT : Gravity.LEFT);
        behindFrame.setLayoutParams(lp);
        LayoutParams slp = (LayoutParams) secondaryFrame.getLayoutParams();
        applyWidth(slp, Gravity.RIGHT);
        secondaryFrame.setLayoutParams(slp);
    }

    private void applyWidth(LayoutParams lp, int gravity) {
        lp.gravity = gravity | Gravity.TOP;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        if (behindWidth >= 0) {
            lp.width = behindWidth;
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            if (gravity == Gravity.LEFT) lp.rightMargin = behindOffset; else lp.leftMargin = behindOffset;
        }
    }

    /* ===== showing ===== */

    /** Shows the menu (behind view); does nothing when sliding is disabled. */
    public void e() {
        if (!slidingEnabled) return;
        setShowing(SHOWING_MENU);
    }

    /** Shows the secondary menu; does nothing when disabled, not in mode 2, or none is set. */
    public void f() {
        if (!slidingEnabled || mode != 2 || secondaryFrame.getChildCount() == 0) return;
        setShowing(SHOWING_SECONDARY);
    }

    /** Shows the content, hiding both menus. */
    public void g() {
        setShowing(SHOWING_CONTENT);
    }

    /** Toggles: shows the content if a menu is showing, else shows the menu. No-op when disabled. */
    public void d() {
        if (!slidingEnabled) return;
        if (h()) g(); else e();
    }

    /** Whether the menu or the secondary menu is showing. */
    public boolean h() {
        return showing != SHOWING_CONTENT;
    }

    /** Whether the secondary menu is showing. */
    public boolean i() {
        return showing == SHOWING_SECONDARY;
    }

    private void setShowing(int state) {
        showing = state;
        behindFrame.setVisibility(state == SHOWING_MENU ? View.VISIBLE : View.GONE);
        secondaryFrame.setVisibility(state == SHOWING_SECONDARY ? View.VISIBLE : View.GONE);
    }

    /** A touch on the uncovered part of the content while a menu is showing closes the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (h() && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View menu = showing == SHOWING_MENU ? behindFrame : secondaryFrame;
            Rect r = new Rect();
            menu.getHitRect(r);
            if (!r.contains((int) ev.getX(), (int) ev.getY())) {
                g();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
