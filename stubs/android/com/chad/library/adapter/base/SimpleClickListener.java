// Stand-in for the BaseRecyclerViewAdapterHelper library, written for this project.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a data row of a BaseQuickAdapter into a child click when it lands in a view
 * registered with BaseViewHolder.addOnClickListener (the smallest such view), else into an item click.
 * Position is the data index. Header, footer and empty rows are ignored.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    /**
     * Only taps are reported. The library's listener also reports long presses on rows and on
     * child views, which this stub never dispatches.
     */
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent tap) {
                    dispatchTap(tap);
                    return false;
                }
            });
        }
        recyclerView = rv;
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent tap) {
        View row = recyclerView.findChildViewUnder(tap.getX(), tap.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
        int position = holder.getLayoutPosition() - adapter.headerCount();
        if (position < 0 || position >= adapter.data.size()) return;
        int[] origin = new int[2];
        int[] location = new int[2];
        recyclerView.getLocationInWindow(origin);
        float x = tap.getX() + origin[0];
        float y = tap.getY() + origin[1];
        View target = null;
        for (int id : holder.childClickViewIds) {
            View child = holder.getView(id);
            if (child == null || !child.isShown()) continue;
            child.getLocationInWindow(location);
            boolean inside = x >= location[0] && x < location[0] + child.getWidth() && y >= location[1] && y < location[1] + child.getHeight();
            if (inside && (target == null || child.getWidth() * child.getHeight() < target.getWidth() * target.getHeight())) {
                target = child;
            }
        }
        if (target != null) onItemChildClick(adapter, target, position);
        else onItemClick(adapter, row, position);
    }
}
