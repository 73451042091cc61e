package com.google.android.gms.b;

/**
 * A lifecycle call kept by b until the delegate is available.
 */
interface i {
    /**
     * The lifecycle state this call leads to: 0 inflate, 1 create, 2 create view, 3 resume.
     * b drops trailing calls whose state is at least the one being torn down.
     */
    int a();

    /** Runs the call on the delegate, which is set by then. */
    void b();
}
