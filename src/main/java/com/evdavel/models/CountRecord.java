package com.evdavel.models;

/**
 * One party detail row: count holds the icon's drawable id, text the shown value.
 */
public final class CountRecord {
    public int count;
    public String text;
}
