package com.evdavel.models;

/**
 * A row of two texts: title is the title line, subtitle the line below it.
 */
public final class PersonRecord {
    public String title;
    public String subtitle;
}
