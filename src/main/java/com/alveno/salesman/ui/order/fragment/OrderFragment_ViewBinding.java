/*
 * Connects OrderFragment's annotated fields and its search click to the views of an inflated
 * layout, and detaches them again on unbind. The constructor fails through
 * Utils.findRequiredViewAsType if any required id is missing or has the wrong type. It keeps the
 * search view so unbind can remove that view's listener.
 */
package com.alveno.salesman.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.AutoEditText;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order, "field 'mRecyclerView'", RecyclerView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipe_order, "field 'swipelayout'", SwipeRefreshLayout.class);
    target.et_main_search = Utils.findRequiredViewAsType(source, R.id.et_main_search, "field 'et_main_search'", AutoEditText.class);
    target.ll_touchLayout = Utils.findRequiredViewAsType(source, R.id.ll_touchLayout, "field 'll_touchLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchData'");
    searchView = view;
    // A debounced listener, so rapid repeat taps on the search view do not each start a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding; the constructor is the only place that sets target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipelayout = null;
    target.et_main_search = null;
    target.ll_touchLayout = null;

    // Dropping the listener stops the view from holding the fragment after unbinding.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
