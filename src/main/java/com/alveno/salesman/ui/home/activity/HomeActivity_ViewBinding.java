/*
 * Binds HomeActivity's pager and bottom navigation fields to the views with ids vp_home and
 * bn_home, failing if either view is missing or of the wrong type, and sets both fields back to
 * null on unbind.
 */
package com.alveno.salesman.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.bottomNavigation.AHBottomNavigation;
import com.alveno.salesman.widget.bottomNavigation.AHBottomNavigationViewPager;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mViewPager'", AHBottomNavigationViewPager.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bn_home, "field 'mBottomNavigation'", AHBottomNavigation.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mBottomNavigation = null;

    this.target = null;
  }
}
