package com.evdavel.model;

/**
 * One account row of the account lists; a placeholder of "empty" marks the "No results" row.
 */
public final class AccountItem {
    public String placeholder;
    public String lastUpdated;
    public String accountNumber;
    public String accountName;
    public String importantFlag = "";
    public String address;
    public String city;
    public String state;
    public String zip;
    public String detail;
}
