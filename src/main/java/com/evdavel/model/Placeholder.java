/*
 * Final class with no fields; DataStore constructs one and discards it.
 */
package com.evdavel.model;

public final class Placeholder {

    public Placeholder() {
        super();
    }
}
