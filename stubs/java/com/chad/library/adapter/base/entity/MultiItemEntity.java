/*
 * Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity from BaseRecyclerViewAdapterHelper 2.x
 * (not served by any registry). Written from this app's callers.
 */
package com.chad.library.adapter.base.entity;

/** A list item that says which row type it is. */
public interface MultiItemEntity {
    int getItemType();
}
