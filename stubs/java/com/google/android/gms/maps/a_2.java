// Stand-in for Google Play services' maps (a camera update), which no registry serves here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.b.i;

/** A camera move to a target at a zoom level. */
public final class a_2 {
    private final i target;
    private final float zoom;

    private a_2(i target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** A move to the target at the zoom level. */
    public static a_2 a(i target, float zoom) {
        return new a_2(target, zoom);
    }

    public i getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
