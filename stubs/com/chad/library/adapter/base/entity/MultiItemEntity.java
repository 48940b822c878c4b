/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library, written for this app from its
 * callers: a row of BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

/**
 * A row that tells BaseMultiItemQuickAdapter which registered layout it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
