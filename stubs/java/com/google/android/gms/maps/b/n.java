// Stand-in for Google Play services' maps (marker options), which no registry serves here.
package com.google.android.gms.maps.b;

/** What a marker is made from; each setter returns this options object. */
public final class n {
    String title;
    String snippet;

    /** Takes the position; the stand-in draws nothing, so it is not kept. */
    public n a(i position) {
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

    /** Takes the icon; the stand-in draws nothing, so it is not kept. */
    public n a(BitmapDescriptor icon) {
        return this;
    }
}
