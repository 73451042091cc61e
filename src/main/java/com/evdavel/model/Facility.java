/*
 * Mutable record of one place's name, street address and phone.
 */
package com.evdavel.model;

public final class Facility {
    public String name;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String phone;
}
