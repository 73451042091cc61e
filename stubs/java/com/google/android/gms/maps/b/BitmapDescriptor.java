// Stand-in for Google Play services' maps (a marker icon), which no registry serves here.
package com.google.android.gms.maps.b;

/** A marker icon; the stand-in draws nothing, so the resource it is made from is not kept. */
public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }

    /** An icon from a drawable resource. */
    public static BitmapDescriptor a(int resId) {
        return new BitmapDescriptor();
    }
}
