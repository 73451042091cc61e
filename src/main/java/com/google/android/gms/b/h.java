/*
 * A queued action with state 3 that, when run, calls a() on its host's delegate.
 */
package com.google.android.gms.b;

final class h implements i {

    h(b host) {
        a = host;
    }

    @Override
    public final int a() {
        return 3;
    }

    @Override
    public final void b() {
        a.a.a();
    }

    private b a;
}
