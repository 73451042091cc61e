// Stand-in for Google Play services' maps (the info-window click listener), which no registry serves here.
package com.google.android.gms.maps;

/** Called when a marker's info window (here: its row) is tapped. */
public interface d {
    void a(com.google.android.gms.maps.b.m marker);
}
