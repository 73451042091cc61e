package com.evdavel.model;

/**
 * Name, street address and phone of one place.
 */
public final class Address2 {
    public String name;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String phone;
}
