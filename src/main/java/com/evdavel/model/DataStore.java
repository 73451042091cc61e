package com.evdavel.model;

/**
 * Holds one DashboardItem header, created along with the store.
 */
public final class DataStore {
    public DashboardItem header = new DashboardItem();

    public DataStore() {
        new Placeholder();
    }
}
