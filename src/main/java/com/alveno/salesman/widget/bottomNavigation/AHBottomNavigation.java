/*
 * Builds a row of text tabs, one per added item, each drawing the item's icon above its title.
 * Taps go through setCurrentItem with the callback on, so the listener can veto them; direct calls
 * can skip the listener. items and tabs are filled in step and share indices. showSelection
 * repaints every tab from them after each accepted change and after each addItems.
 */
package com.alveno.salesman.widget.bottomNavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one tab (icon over title) per item, tab 0 selected at first.
 */
public class AHBottomNavigation extends LinearLayout {

    /** Told of a tab selection; returning true makes the tab current. */
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF0086ED;

    /**
     * Parallel to tabs: index i in each list describes the same tab, and showSelection relies on
     * that.
     */
    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab is highlighted as soon as items are added, without a listener
     * call.
     */
    private int current;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab for each item. */
    public void addItems(List<AHBottomNavigationItem> newItems) {
        for (AHBottomNavigationItem item : newItems) {
            // The index is taken before the item is added, so a second addItems call continues the
            // numbering. Three items and then two give positions 0 to 2, then 3 and 4.
            final int position = items.size();
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(item.title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position, true);
                }
            });
            // Zero width with weight 1 splits the bar's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            items.add(item);
            tabs.add(tab);
        }
        showSelection();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects a tab; with useCallback the listener is asked first and may refuse. */
    public void setCurrentItem(int position, boolean useCallback) {
        // The listener runs before current changes. With tab 0 current, tapping tab 2 calls
        // onTabSelected(2, false), and tapping tab 0 again calls onTabSelected(0, true). Returning
        // false leaves the selection and the icons untouched.
        if (useCallback && listener != null && !listener.onTabSelected(position, position == current)) {
            return;
        }
        current = position;
        showSelection();
    }

    /** Re-reads every item's icon, since the listener may have swapped them. */
    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, items.get(i).icon, 0, 0);
            // Selected and unselected tabs differ only in text colour; the icon is whatever the
            // item holds at this moment.
            tab.setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
