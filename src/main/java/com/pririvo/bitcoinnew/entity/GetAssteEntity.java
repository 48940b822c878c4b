package com.pririvo.bitcoinnew.entity;

/**
 * The user's points. integral_total is a count stored as a String.
 */
public class GetAssteEntity {


    private String integral_total;

    public String getIntegral_total() {
        return integral_total;
    }
}
