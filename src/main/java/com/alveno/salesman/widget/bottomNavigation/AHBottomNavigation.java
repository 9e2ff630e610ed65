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
    public interface b {
        boolean a(int position, boolean wasSelected);
    }

    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF0086ED;

    private final List<com.alveno.salesman.widget.bottomNavigation.b> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private b listener;
    private int current;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab for each item. */
    public void a(List<com.alveno.salesman.widget.bottomNavigation.b> newItems) {
        for (com.alveno.salesman.widget.bottomNavigation.b item : newItems) {
            final int position = items.size();
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(item.title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            items.add(item);
            tabs.add(tab);
        }
        showSelection();
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    /** Selects a tab; with useCallback the listener is asked first and may refuse. */
    public void a(int position, boolean useCallback) {
        if (useCallback && listener != null && !listener.a(position, position == current)) {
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
            tab.setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
