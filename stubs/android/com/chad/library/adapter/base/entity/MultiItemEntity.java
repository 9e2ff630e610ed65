// Stand-in for the BaseRecyclerViewAdapterHelper library, written for this project.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    /** The item type, which picks the row layout. */
    int getItemType();
}
