/*
 * Binds MyYeJiActivity's two month buttons, two date labels, swipe layout and list to the views
 * with matching ids, each one required and cast to its field's type. On unbind it sets all six
 * fields to null, so the activity no longer holds the views.
 */
package com.alveno.salesman.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class MyYeJiActivity_ViewBinding<T extends MyYeJiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyYeJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the constructor throw before any later field is
    // set.
    target.mLastMonth = Utils.findRequiredViewAsType(source, R.id.rl_last_month, "field 'mLastMonth'", RelativeLayout.class);
    target.mNextMonth = Utils.findRequiredViewAsType(source, R.id.rl_next_month, "field 'mNextMonth'", RelativeLayout.class);
    target.mFirstDay = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'mFirstDay'", TextView.class);
    target.mLastDay = Utils.findRequiredViewAsType(source, R.id.tv_last_day, "field 'mLastDay'", TextView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipe_yeji, "field 'swipelayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycle_yeji, "field 'recyclerview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call sets target to null after clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLastMonth = null;
    target.mNextMonth = null;
    target.mFirstDay = null;
    target.mLastDay = null;
    target.swipelayout = null;
    target.recyclerview = null;

    this.target = null;
  }
}
