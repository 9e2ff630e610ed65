/*
 * Base for ListView adapters: it holds an item list, reuses rows through ViewHolder and lets
 * subclasses bind by item alone or by item and position.
 */
package com.alveno.salesman.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected final int layoutId;
    /**
     * May be null, which getCount treats as zero rows and getItem as a null item.
     */
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    public SimpleListAdapter(Context context, int layout) {
        this(context, null, layout);
    }

    public SimpleListAdapter(Context context, List<T> items, int layout) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layout;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the list reference rather than copying it, then refreshes the list.
     */
    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions when the list changes.
        return (long) i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder = createHolder(i, view, viewGroup);
        // A -1 position reads the first item, while bindItemAt still receives the raw -1.
        int position = i == -1 ? 0 : i;
        // bindItem runs before bindItemAt, so a subclass overriding both gets the position-aware
        // call last.
        bindItem(holder, getItem(position));
        bindItemAt(holder, getItem(position), i);
        return holder.getRootView();
    }

    public void bindItemAt(ViewHolder holder, T item, int position) {

    }

    public abstract void bindItem(ViewHolder holder, T item);


    private ViewHolder createHolder(int position, View view, ViewGroup parent) {
        return ViewHolder.obtain(context, view, parent, layoutId, position);
    }
}
