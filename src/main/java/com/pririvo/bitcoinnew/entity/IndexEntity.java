package com.pririvo.bitcoinnew.entity;

/**
 * One home column. template_type 1 is a news list, 2 an encyclopedia list.
 */
public class IndexEntity {


    private String title;
    private int column_id;
    private int template_type;

    public String getTitle() {
        return title;
    }

    public int getColumn_id() {
        return column_id;
    }

    public int getTemplate_type() {
        return template_type;
    }
}
