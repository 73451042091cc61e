package com.google.android.gms.b;

/**
 * Receives the delegate once it has been created.
 */
public interface n {
    void a(a delegate);
}
