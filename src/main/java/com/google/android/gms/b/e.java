/*
 * Holds onCreate's saved state until the call can run; it reports state 1 in i's numbering.
 */
package com.google.android.gms.b;

import android.os.Bundle;

/** Queued onCreate. */
final class e implements i {
    private final b a;
    private final Bundle b;

    e(b host, Bundle savedInstanceState) {
        a = host;
        b = savedInstanceState;
    }

    @Override
    public final int a() {
        return 1;
    }

    @Override
    public final void b() {
        a.a.a(b);
    }
}
