package com.evdavel.model;

/**
 * One note of an account: its id, the account, the user who last edited it, its date and its text.
 */
public final class AccountNote {
    public String id;
    public String account;
    public String user;
    public String date;
    public String text;
}
