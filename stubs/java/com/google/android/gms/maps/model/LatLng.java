// Stand-in for Google Play services' maps (LatLng), which no registry serves here.
package com.google.android.gms.maps.model;

/** A position in degrees; the same as maps.b.i under its plain name. */
public final class LatLng extends com.google.android.gms.maps.b.i {
    public LatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
