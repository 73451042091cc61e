package com.evdavel.models;

/**
 * One programming-information row: streetAddress holds the item name, city its value.
 */
public final class AddressRecord {
    public String streetAddress;
    public String city;
}
