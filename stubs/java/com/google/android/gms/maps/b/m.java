// Stand-in for Google Play services' maps (a marker), which no registry serves here.
package com.google.android.gms.maps.b;

/** A marker on the map, holding what its options gave it. */
public final class m {
    private final i position;
    private final String title;
    private final String snippet;
    private final a_2 icon;

    /** Copies the options, so later changes to them do not reach this marker. */
    public m(n options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    /** The title. */
    public String a() {
        return title;
    }

    /** The snippet. */
    public String b() {
        return snippet;
    }

    /** The position. */
    public i c() {
        return position;
    }

    /** The icon, or null. */
    public a_2 d() {
        return icon;
    }
}
