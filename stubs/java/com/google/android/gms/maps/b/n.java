// Stand-in for Google Play services' maps (marker options), which no registry serves here.
package com.google.android.gms.maps.b;

/** What a marker is made from; each setter returns this options object. */
public final class n {
    i position;
    String title;
    String snippet;
    a_2 icon;

    /** Sets the position. */
    public n a(i position) {
        this.position = position;
        return this;
    }

    /** Sets the title. */
    public n a(String title) {
        this.title = title;
        return this;
    }

    /** Sets the snippet, the text under the title. */
    public n b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** Sets the icon. */
    public n a(a_2 icon) {
        this.icon = icon;
        return this;
    }
}
