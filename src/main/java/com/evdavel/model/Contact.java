/*
 * Mutable contact with name, phone and address; priority starts at 0.
 */
package com.evdavel.model;

public final class Contact {
    public int priority = 0;
    public String name;
    public String phone;
    public String street;
    public String city;
    public String state;
    public String zip;
}
