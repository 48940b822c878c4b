/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library, written for this app from its
 * callers: a row of BaseSectionQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

/**
 * Either a section header (isHeader, header text) or a content row carrying t.
 */
public class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
