/*
 * Connects OrderSearchActivity's annotated fields to the views in the given source view, and sends
 * clicks on the type and search labels to onBtnClick. The constructor must run before the activity
 * uses those fields. unbind reverses every step and may run only once.
 */
package com.alveno.salesman.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.springView.SpringView;

public class OrderSearchActivity_ViewBinding<T extends OrderSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view2131493111;

  private View view2131493109;

  @UiThread
  public OrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // one of these views fails at binding time.
    view = Utils.findRequiredView(source, R.id.tv_type_search, "field 'tv_type' and method 'onBtnClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type_search, "field 'tv_type'", TextView.class);
    view2131493111 = view;
    // The debouncing listener forwards the tapped view, so onBtnClick can tell the two labels
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_search, "field 'tv_search' and method 'onBtnClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search_search, "field 'tv_search'", TextView.class);
    view2131493109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // These three views are only assigned, with no listeners, so unbind has nothing to detach from
    // them.
    target.cet_search = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cet_search'", ClearEditText.class);
    target.rlv_search = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlv_search'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_type = null;
    target.tv_search = null;
    target.cet_search = null;
    target.rlv_search = null;
    target.springView = null;

    // Removing the listeners drops their reference to the activity through target.
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493109.setOnClickListener(null);
    view2131493109 = null;

    this.target = null;
  }
}
