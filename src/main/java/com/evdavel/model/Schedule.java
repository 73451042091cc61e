package com.evdavel.model;

/**
 * One text entry for each weekday, Monday to Friday.
 */
public final class Schedule {
    public String monday;
    public String tuesday;
    public String wednesday;
    public String thursday;
    public String friday;
}
