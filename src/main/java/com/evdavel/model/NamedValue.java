/*
 * Mutable holder of a label and a value with its unit.
 */
package com.evdavel.model;

public final class NamedValue {
    public String label;
    public String value;

    public String unit;
}
