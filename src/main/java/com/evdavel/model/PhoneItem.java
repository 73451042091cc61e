package com.evdavel.model;

/**
 * One reserved account row; a placeholder of "empty" marks the "No results" row.
 */
public final class PhoneItem {
    public String placeholder;
    public String lastUpdated;
    public String accountNumber;
    public String date;
    public String programmingInfo = "";
    public String phone = "";
    public String alternatePhone = "";
    public String connection;
}
