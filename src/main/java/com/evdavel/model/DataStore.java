package com.evdavel.model;

/**
 * Holds one Address2 header, created along with the store.
 */
public final class DataStore {
    public Address2 header = new Address2();

    public DataStore() {
        new Placeholder();
    }
}
