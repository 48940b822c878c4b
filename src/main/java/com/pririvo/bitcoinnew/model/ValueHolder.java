/*
 * Holds one String behind a getter and a setter; the value may be null and is never checked.
 */
package com.pririvo.bitcoinnew.model;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
