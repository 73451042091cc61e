package com.evdavel.models;

/**
 * A row of two texts: firstName is the title line, lastName the line below it.
 */
public final class PersonRecord {
    public String firstName;
    public String lastName;
}
