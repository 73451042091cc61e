package com.evdavel.model;

/**
 * One event row of the history list; a placeholder of "empty" marks the "No results" row.
 */
public final class EventItem {
    public String placeholder;
    public String lastUpdated;
    public String time;
    public String timeZone;
    public String placeName;
    public String address;
    public String type;
    public String description;
    public String operator;
    public String status;
    public String remarks;
    public String operatorId;
    public String criticalFlag = "";
    public String eventType = "";
    public String city;
    public String state;
    public String zip;
    public String phoneNumber;
    public String balance;
    public String lastCall;
}
