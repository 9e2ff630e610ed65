// Stand-in for the BaseRecyclerViewAdapterHelper library, written for this project.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.SimpleClickListener;

/** Child-click listener for RecyclerView.addOnItemTouchListener: gets the tapped child view. */
public abstract class OnItemChildClickListener extends SimpleClickListener {
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }
}
