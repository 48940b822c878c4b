/*
 * Holds a message total as a String rather than a number, so callers must parse it.
 */
package com.pririvo.bitcoinnew.entity;

public class UserMessageStateEntity {

    private String msg_total;

    public String getMsg_total() {
        return msg_total;
    }

    public void setMsg_total(String msg_total) {
        this.msg_total = msg_total;
    }
}
