// Stand-in for the BaseRecyclerViewAdapterHelper library, written for this project.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** An item that expands into sub-items (BaseQuickAdapter.expand and collapse). */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private final List<T> subItems = new ArrayList<>();

    /** The item's level in the tree. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T item) {
        subItems.add(item);
    }
}
