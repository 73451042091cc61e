// Stand-in for Google Play services' availability utility, which no registry serves here.
package com.google.android.gms.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Reports Google Play services as available. The other members describe a status for
 * com.google.android.gms.b.b's fallback view, which is shown only when a status is not 0.
 */
public final class b {
    /** The status meaning services are available. */
    public static final int SUCCESS = 0;

    private b() {
    }

    /** The availability status: always SUCCESS here. */
    public static int a(Context context) {
        return SUCCESS;
    }

    /** The message for a status; the last argument is unused. */
    public static String b(Context context, int status, int unused) {
        return status == SUCCESS ? "Google Play services is available."
                : "Google Play services is not available (status " + status + ").";
    }

    /** The button text for a status, or null when there is nothing to do. */
    public static String a(Context context, int status) {
        return status == SUCCESS ? null : "Get Google Play services";
    }

    /** The intent the button starts, or null when there is nothing to do; the last argument is unused. */
    public static Intent a(Context context, int status, int unused) {
        return status == SUCCESS ? null
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
    }
}
