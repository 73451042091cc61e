package com.evdavel.model;

/**
 * Name, street address and phone of one place, or one dashboard message: title, text, date,
 * time, type and account address.
 */
public final class DashboardItem {
    public String name;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String phone;
    public String title;
    public String text;
    public String date;
    public String time;
    public String type;
    public String address;
}
