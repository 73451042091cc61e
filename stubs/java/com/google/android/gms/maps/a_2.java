// Stand-in for Google Play services' maps (a camera update), which no registry serves here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.b.i;

/** A camera move to a target. */
public final class a_2 {
    private final i target;

    private a_2(i target) {
        this.target = target;
    }

    /** A move to the target; the stand-in draws nothing, so the zoom level is not kept. */
    public static a_2 a(i target, float zoom) {
        return new a_2(target);
    }

    public i getTarget() {
        return target;
    }
}
