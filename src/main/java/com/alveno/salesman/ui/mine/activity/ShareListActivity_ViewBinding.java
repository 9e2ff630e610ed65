/*
 * Fills ShareListActivity's two summary labels, its swipe-refresh layout and its RecyclerView from
 * a given root view, and fails if any id is missing or has the wrong type. unbind clears those
 * four fields and the target, and throws if called a second time. No click listeners are attached
 * here.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class ShareListActivity_ViewBinding<T extends ShareListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipe_share, "field 'swipelayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycle_share, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_num = null;
    target.tv_money = null;
    target.swipelayout = null;
    target.recyclerview = null;

    this.target = null;
  }
}
