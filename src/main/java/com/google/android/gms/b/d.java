/*
 * Holds onInflate's three arguments until the call can run; it reports state 0, the earliest in
 * i's numbering.
 */
package com.google.android.gms.b;

import android.app.Activity;
import android.os.Bundle;

/** Queued onInflate. */
final class d implements i {
    private final b a;
    private final Activity b;
    private final Bundle c;
    private final Bundle d;

    d(b host, Activity activity, Bundle attrs, Bundle savedInstanceState) {
        a = host;
        b = activity;
        c = attrs;
        d = savedInstanceState;
    }

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final void b() {
        // Passes the arguments on unchanged, in the order they were received.
        a.a.a(b, c, d);
    }
}
