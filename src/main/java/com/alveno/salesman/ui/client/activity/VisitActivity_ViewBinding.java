/*
 * Binds the three annotated views of VisitActivity by id from the source view, and clears them on
 * unbind.
 */
package com.alveno.salesman.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class VisitActivity_ViewBinding<T extends VisitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VisitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.tv_rightText = Utils.findRequiredViewAsType(source, R.id.tv_rightText, "field 'tv_rightText'", TextView.class);
    target.fl_right = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'fl_right'", FrameLayout.class);
    target.cl_visit = Utils.findRequiredViewAsType(source, R.id.cl_visit, "field 'cl_visit'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_rightText = null;
    target.fl_right = null;
    target.cl_visit = null;

    this.target = null;
  }
}
