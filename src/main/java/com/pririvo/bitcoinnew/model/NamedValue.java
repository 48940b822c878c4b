/*
 * Wraps one String in a public field, so the value can be changed directly even though there is no
 * setter.
 */
package com.pririvo.bitcoinnew.model;

public class NamedValue {
    public String value;

    public NamedValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
