/*
 * Binds SalaryDetailActivity's three view fields by id when constructed and nulls them in unbind.
 * Each lookup fails if its id is missing from the inflated layout. A second unbind throws, because
 * target is cleared after the first.
 */
package com.alveno.salesman.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.springView.SpringView;

public class SalaryDetailActivity_ViewBinding<T extends SalaryDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SalaryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are package-private so this class, in the same package, can assign them directly.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_salaryList, "field 'recyclerView'", RecyclerView.class);
    target.tv_total_month = Utils.findRequiredViewAsType(source, R.id.tv_total_month, "field 'tv_total_month'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.recyclerView = null;
    target.tv_total_month = null;

    this.target = null;
  }
}
