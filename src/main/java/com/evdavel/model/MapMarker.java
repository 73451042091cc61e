/*
 * Mutable place record with name, phone and address, plus a position and latitude, longitude and
 * geocode strings.
 */
package com.evdavel.model;

public final class MapMarker {
    public String name;
    public String phone;
    public String street;
    public String city;
    public String state;
    public String zip;
    public com.google.android.gms.maps.b.i position;
    public String latitude;
    public String longitude;
    public String geocodeAddress;
}
