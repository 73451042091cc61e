package com.evdavel.models;

/**
 * One row of the account screen's info list: an icon (drawable id), a title such as "Notes" and
 * its value.
 */
public final class StatusRecord {
    public String title;
    public String value;
    public int iconResId;
}
