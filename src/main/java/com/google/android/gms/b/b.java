package com.google.android.gms.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Forwards calls to a delegate. Until the delegate is available, calls are
 * queued and replayed once it has been delivered through the callback.
 */
public abstract class b {
    /**
     * Null until delivered through d; from then on every call goes straight to it.
     */
    a a;
    Bundle savedState;
    /**
     * Pending actions in arrival order; created only when the first action is queued.
     */
    LinkedList c;
    
    private final n d;

    public b() {
        d = new c(this);
    }

    /**
     * Requests the delegate; it is delivered through the given callback.
     */
    protected abstract void a(n delegateCallback);

    /**
     * Drops queued actions from the end of the queue whose state is at least the given one.
     */
    private void a(int action) {
        // Trims from the tail only. Example: e() passes 1, so every trailing action whose a() is 1
        // or more is dropped.
        for (;;) {
            if (c.isEmpty() || ((i)c.getLast()).a() < action)
                return;
            c.removeLast();
        }
    }

    /**
     * Process the action once we have the delegate. If we do not have it, queue the
     * action for later.
     */
    private void a(Bundle savedInstanceState, i action) {
        if (a != null)
            action.b();
        else {
            if (c == null)
                c = new LinkedList();
            c.add(action);

            // Saved state is merged, not replaced, so later keys overwrite earlier ones until the
            // delegate arrives.
            if (savedInstanceState != null)
                if (savedState == null)
                    savedState = (Bundle)savedInstanceState.clone();
                else
                    savedState.putAll(savedInstanceState);
            
            // The delegate is requested again for every queued action, so the subclass must
            // tolerate repeated requests.
            a(d);
        }
    }

    /**
     * Returns the delegate, or null if it is not available yet.
     */
    public final a a() {
        return a;
    }

    public final void a(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        a(savedInstanceState, new d(this, activity, attrs, savedInstanceState));
    }

    public final void a(Bundle savedInstanceState) {
        a(savedInstanceState, new e(this, savedInstanceState));
    }

    /**
     * Returns a wrapper view for the delegate. While the delegate is not available, the
     * wrapper shows a status message and, if there is one, a button that starts the
     * matching activity.
     */
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout wrapper = new FrameLayout(inflater.getContext());
        
        // Queued before the status check so the delegate can fill this same wrapper once it
        // arrives.
        a(savedInstanceState, new f(this, wrapper, inflater, container, savedInstanceState));
        
        if (a == null) {
            Context context = wrapper.getContext();
            // One status code drives both the message and the button; there is no button when the
            // button text is null.
            int status = com.google.android.gms.a.b.a(context);
            String message = com.google.android.gms.a.b.b(context, status, -1);
            String buttonText = com.google.android.gms.a.b.a(context, status);
            LinearLayout linearlayout = new LinearLayout(wrapper.getContext());
            // Stacks the message above the button.
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            wrapper.addView(linearlayout, layoutparams);
            TextView textview = new TextView(wrapper.getContext());
            FrameLayout.LayoutParams layoutparams1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textview.setLayoutParams(layoutparams1);
            textview.setText(message);
            linearlayout.addView(textview);
            if (buttonText != null) {
                Button button = new Button(context);
                FrameLayout.LayoutParams layoutparams2 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                button.setLayoutParams(layoutparams2);
                button.setText(buttonText);
                linearlayout.addView(button);
                button.setOnClickListener(new g(this, context, status));
            }
        }
        return wrapper;
    }

    public final void b() {
        // Its action reports state 3, so a later c() without the delegate removes it from the
        // queue.
        a(null, new h(this));
    }

    public final void e() {
        if (a != null) {
            a.d();
            return;
        } else {
            a(1);
            return;
        }
    }

    public final void d() {
        if (a != null) {
            a.c();
            return;
        } else {
            a(2);
            return;
        }
    }

    public final void c() {
        if (a != null) {
            a.b();
            return;
        } else {
            a(3);
            return;
        }
    }

    /**
     * Nothing is queued for this call, so without a delegate it is simply ignored.
     */
    public final void f() {
        if (a != null) {
            a.e();
            return;
        } else {
            return;
        }
    }

    /**
     * Saves the delegate's state, or the state kept so far while it is not available.
     * 
     * @param outState Bundle in which to place the saved state.
     */
    public final void b(Bundle outState) {
        if (a != null) {
            a.b(outState);
            return;
        }
        // Without a delegate, the state merged from earlier calls is saved instead, so it is not
        // lost.
        if (savedState != null) {
            outState.putAll(savedState);
            return;
        } else {
            return;
        }
    }
}
