package com.google.android.gms.b;

import java.util.Iterator;

final class c implements n {

    private b a;

    c(b host) {
        a = host;
    }

    /**
     * Called only when we have our delegate. Replay all of the queued actions and clear the
     * queue. Also, clear the saved Bundle.
     */
    @Override
    public final void a(a delegate) {
        // Set before replaying so the replayed actions, and any calls they cause, reach the
        // delegate instead of being queued again.
        a.a = delegate;
        for (Iterator iterator = a.c.iterator(); iterator.hasNext(); ((i)iterator.next()).b());
        a.c.clear();
        // Cleared so that b(Bundle) now saves state through the delegate.
        a.savedState = null;
    }
    
}
