// Stand-in for Google Play services' maps (a camera update), which no registry serves here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.b.i;

/** A camera move to a target. */
public final class CameraUpdate {
    private final i target;

    private CameraUpdate(i target) {
        this.target = target;
    }

    /** A move to the target; the stand-in draws nothing, so the zoom level is not kept. */
    public static CameraUpdate a(i target, float zoom) {
        return new CameraUpdate(target);
    }

    public i getTarget() {
        return target;
    }
}
