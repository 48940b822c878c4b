/*
 * Holds an operation result: an int is_placed that is 0 until set, and a message String; it has
 * only accessors.
 */
package com.pririvo.bitcoinnew.entity;

public class OperateStateEntity {


    private int is_placed;
    private String message;

    public int getIs_placed() {
        return is_placed;
    }

    public void setIs_placed(int is_placed) {
        this.is_placed = is_placed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
