package com.evdavel.model;

/**
 * One condition of an account. The first sixteen fields hold the conditions reply keys cd, c2,
 * qu, ev, gc, zn, uc, ic, icd, cb, cbd, ct, p1, p2, cs and exp; an empty expiry means the
 * condition is permanent.
 */
public final class TestCondition {
    public String description;
    public String referenceNumber;
    public String qualifier;
    public String event;
    public String groupCode;
    public String zone;
    public String userCode;
    public String internalCode;
    public String internalCodeDescription;
    public String callBackOption;
    public String callBackDescription;
    public String sensorName;
    public String phone1;
    public String phone2;
    public String callSubscriber;
    public String expiry;

    // written by the testing list (TestingListFragment) from its "conditions" entries
    public String name;
    public String code;
    public String startDate;
    public String endDate;
    public String timeZone;
    public String filler;
}
