package com.evdavel.models;

/**
 * One row of the account screen's detail list: a label such as "Primary" and its value.
 */
public final class AccountRecord {
    public String label;
    public String value;
}
