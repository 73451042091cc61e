// Stand-in for Google Play services' maps (a marker icon), which no registry serves here.
package com.google.android.gms.maps.b;

/** A marker icon; the stand-in draws nothing, so the resource it is made from is not kept. */
public final class a_2 {
    private a_2() {
    }

    /** An icon from a drawable resource. */
    public static a_2 a(int resId) {
        return new a_2();
    }
}
