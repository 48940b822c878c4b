package com.pririvo.bitcoinnew.entity;

/**
 * Result of an operation: the int status plus a message the app may show.
 */
public class BaseStateEntity {


    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
