/*
 * Mutable pair of a key string and its value string.
 */
package com.evdavel.model;

public final class KeyValue {
    public String key;
    public String value;
}
