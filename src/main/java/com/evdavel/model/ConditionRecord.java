/*
 * Mutable record read by ConditionListAdapter; entries starts as an empty list and active as
 * false.
 */
package com.evdavel.model;

import java.util.ArrayList;

public final class ConditionRecord {
    public String label;
    public String name;
    public ArrayList entries = new ArrayList();
    public String city;
    public String state;
    public String zip;
    public String notes;
    public String status;
    public String lastUpdated;
    public Boolean active = false;
}
