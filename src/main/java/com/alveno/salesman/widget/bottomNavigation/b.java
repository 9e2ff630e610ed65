package com.alveno.salesman.widget.bottomNavigation;

/**
 * One tab of AHBottomNavigation: its title and icon.
 */
public class b {

    final String title;
    int icon;

    public b(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /** Sets the icon; the bar shows it when the selection next changes. */
    public void d(int icon) {
        this.icon = icon;
    }
}
