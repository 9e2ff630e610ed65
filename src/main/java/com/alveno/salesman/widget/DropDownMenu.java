/*
 * Lays out a fixed-height tab row above a FrameLayout that stacks the content view, a dimming mask
 * and one popup per tab. They are stacked in that order, so popups draw over the mask and the mask
 * draws over the content. openTab holds the single open tab, or -1 when none is open; open,
 * closeMenu and the tab and mask clicks keep tab colour, popup visibility and mask visibility in
 * step with it. setDropDownMenu must run before any tab can open.
 */
package com.alveno.salesman.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a content view. Tapping a tab opens its popup view over the content, under a
 * dimmed mask; tapping it again, or the mask, closes it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF0086ED;

    private final LinearLayout tabRow;
    private final FrameLayout container;
    private final List<TextView> tabs = new ArrayList<>();
    private List<String> tabTexts;
    private List<View> popupViews;
    private View mask;
    private int openTab = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        // The row is 44 dp tall; at density 3, for example, that is 132 px.
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        // Height 0 with weight 1 lets the container take all the height left under the tab row.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * One tab per text, opening the popup view at the same index; contentView fills the rest.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // popupViews needs at least as many entries as tabTexts, because tab i is paired with
        // popup i.
        this.tabTexts = tabTexts;
        this.popupViews = popupViews;
        container.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mask = new View(getContext());
        mask.setBackgroundColor(0x88000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(mask, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab closes it; tapping any other tab switches to that tab.
                    if (openTab == index) {
                        closeMenu();
                    } else {
                        open(index);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            View popup = popupViews.get(i);
            popup.setBackgroundColor(Color.WHITE);
            popup.setVisibility(GONE);
            // Popups sit at the top of the container at their own height, leaving the mask visible
            // below them.
            container.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void open(int index) {
        // Closing first restores the previous tab and hides its popup, so at most one popup is
        // ever visible.
        closeMenu();
        openTab = index;
        tabs.get(index).setTextColor(COLOR_SELECTED);
        popupViews.get(index).setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    /** Relabels the open tab. */
    public void setTabText(String text) {
        // Does nothing when no tab is open, so it must be called before closeMenu to take effect.
        if (openTab != -1) {
            tabs.get(openTab).setText(text);
        }
    }

    /** Closes the open popup. */
    public void closeMenu() {
        if (openTab != -1) {
            tabs.get(openTab).setTextColor(COLOR_NORMAL);
            popupViews.get(openTab).setVisibility(GONE);
            mask.setVisibility(GONE);
            openTab = -1;
        }
    }

    /** Closes the popup and puts every tab back to its first text. */
    public void resetMenu() {
        closeMenu();
        for (int i = 0; i < tabs.size(); i++) {
            // Restores the texts from the list passed to setDropDownMenu, undoing any setTabText.
            tabs.get(i).setText(tabTexts.get(i));
        }
    }
}
