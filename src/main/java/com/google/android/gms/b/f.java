package com.google.android.gms.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Queued onCreateView: puts the delegate's view into the wrapper b returned. */
final class f implements i {
    private final b a;
    private final FrameLayout b;
    private final LayoutInflater c;
    private final ViewGroup d;
    private final Bundle e;

    f(b host, FrameLayout wrapper, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a = host;
        b = wrapper;
        c = inflater;
        d = container;
        e = savedInstanceState;
    }

    @Override
    public final int a() {
        return 2;
    }

    @Override
    public final void b() {
        // Replaces the status message shown while the delegate was missing.
        b.removeAllViews();
        b.addView(a.a.a(c, d, e));
    }
}
