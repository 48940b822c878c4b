package com.pririvo.bitcoinnew.entity;

/**
 * Answer of a code request: key is the sms_key the login sends with the code.
 */
public class UserRegisterEntity {


    private String key;

    public String getKey() {
        return key;
    }
}
