package com.google.android.gms.b;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The delegate that b forwards a fragment's lifecycle to once it is available.
 */
public interface a {
    /** onInflate: the activity, the layout attributes as a Bundle, and the saved state. */
    void a(Activity activity, Bundle attrs, Bundle savedInstanceState);

    /** onCreate. */
    void a(Bundle savedInstanceState);

    /** onCreateView: returns the delegate's view. */
    View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** onResume. */
    void a();

    /** onPause. */
    void b();

    /** onDestroyView. */
    void c();

    /** onDestroy. */
    void d();

    /** onLowMemory. */
    void e();

    /** onSaveInstanceState. */
    void b(Bundle outState);
}
