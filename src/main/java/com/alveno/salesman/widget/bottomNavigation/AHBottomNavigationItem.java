/*
 * Holds one tab's title, fixed at construction, and its icon resource id, which can be changed
 * later.
 */
package com.alveno.salesman.widget.bottomNavigation;

/**
 * One tab of AHBottomNavigation: its title and icon.
 */
public class AHBottomNavigationItem {

    final String title;
    /**
     * Not final because setDrawable replaces it; AHBottomNavigation reads it directly through
     * package access.
     */
    int icon;

    public AHBottomNavigationItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /** Sets the icon; the bar shows it when the selection next changes. */
    public void setDrawable(int icon) {
        this.icon = icon;
    }
}
