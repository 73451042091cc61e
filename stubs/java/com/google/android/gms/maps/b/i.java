// Stand-in for Google Play services' maps (a position), which no registry serves here.
package com.google.android.gms.maps.b;

/**
 * A position in degrees. Not final so that model.LatLng, the same thing under its plain name,
 * can be used wherever an i is expected.
 */
public class i {
    public final double latitude;
    public final double longitude;

    public i(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof i)) return false;
        i other = (i) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
