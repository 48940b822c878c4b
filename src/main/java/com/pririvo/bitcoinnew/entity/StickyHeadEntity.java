/*
 * Pairs a GlobalSearchEntity with a row type and a sticky header name; the data and the name can
 * be replaced later, but the type cannot.
 */
package com.pririvo.bitcoinnew.entity;

public class StickyHeadEntity {
    private GlobalSearchEntity data;

    /**
     * final with no setter, so the row type fixed at construction stays for the object's whole
     * life.
     */
    private final int itemType;

    private String stickyHeadName;

    public StickyHeadEntity(GlobalSearchEntity data, int itemType, String stickyHeadName) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
    }

    public void setData(GlobalSearchEntity data) {
        this.data = data;
    }

    public void setStickyHeadName(String stickyHeadName) {
        this.stickyHeadName = stickyHeadName;
    }

    public GlobalSearchEntity getData() {
        return data;
    }

    public String getStickyHeadName() {
        return stickyHeadName;
    }

    public int getItemType() {
        return itemType;
    }
}
