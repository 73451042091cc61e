// Stand-in for Google Play services' maps (a marker icon), which no registry serves here.
package com.google.android.gms.maps.b;

/** A marker icon, kept as the drawable resource id it was made from. */
public final class a_2 {
    private final int resId;

    private a_2(int resId) {
        this.resId = resId;
    }

    /** An icon from a drawable resource. */
    public static a_2 a(int resId) {
        return new a_2(resId);
    }

    /** The drawable resource id. */
    public int getResourceId() {
        return resId;
    }
}
