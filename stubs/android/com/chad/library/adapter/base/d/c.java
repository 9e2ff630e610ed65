// Stand-in for the BaseRecyclerViewAdapterHelper library, written for this project.
package com.chad.library.adapter.base.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.SimpleClickListener;

/** Item-click listener for RecyclerView.addOnItemTouchListener: e gets the tapped row. */
public abstract class c extends SimpleClickListener {
    public abstract void e(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        e(adapter, view, position);
    }
}
