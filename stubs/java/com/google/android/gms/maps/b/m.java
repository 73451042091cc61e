// Stand-in for Google Play services' maps (a marker), which no registry serves here.
package com.google.android.gms.maps.b;

/** A marker on the map, holding what its options gave it. */
public final class m {
    private final String title;
    private final String snippet;

    /** Copies the options, so later changes to them do not reach this marker. */
    public m(n options) {
        title = options.title;
        snippet = options.snippet;
    }

    /** The title. */
    public String a() {
        return title;
    }

    /** The snippet. */
    public String b() {
        return snippet;
    }
}
