/*
 * Builds a text summary of an object. Each a(fieldName, value) call adds a "name=value" entry in
 * call order, and toString joins the entries as SimpleName{x=1, y=2}, using the class of the
 * stored object.
 */
package com.google.android.gms.c;

import java.util.ArrayList;
import java.util.List;

public final class c {


    private c(Object obj) {
        b = android.support.v4.a.a.f(obj);
        entries = new ArrayList();
    }

    c(Object obj, byte ignored) {
        this(obj);
    }

    public  c a(String fieldName, Object value) {
        // Returns this so calls can be chained; append turns value into text with String.valueOf,
        // so a null value prints as "null".
        entries.add((new StringBuilder(String.valueOf(android.support.v4.a.a.f(fieldName)))).append("=").append(value).toString());
        return this;
    }

    @Override
    public  String toString() {
        StringBuilder stringbuilder = (new StringBuilder(100)).append(b.getClass().getSimpleName()).append('{');
        int len = entries.size();
        for (int i = 0; i < len; i++) {
            stringbuilder.append((String) entries.get(i));
            if (i < len - 1) {
                stringbuilder.append(", ");
            }
        }

        return stringbuilder.append('}').toString();
    }

    private final Object b;
    private final List entries;

}
