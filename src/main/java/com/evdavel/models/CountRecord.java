package com.evdavel.models;

/**
 * One party detail row: iconResId holds the icon's drawable id, text the shown value.
 */
public final class CountRecord {
    public int iconResId;
    public String text;
}
