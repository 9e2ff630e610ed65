/*
 * Fills the seven view fields of a VisitFragment from its inflated layout by id, covering the
 * month controls, date labels, list, and its empty and error views. unbind nulls them again so the
 * fragment no longer holds the old view tree.
 */
package com.alveno.salesman.ui.client.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class VisitFragment_ViewBinding<T extends VisitFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VisitFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing from the layout or the
    // view is not of the expected type, so a layout change surfaces here at bind time rather than
    // as a later null.
    target.mLastMonth = Utils.findRequiredViewAsType(source, R.id.rl_last_month, "field 'mLastMonth'", RelativeLayout.class);
    target.mNextMonth = Utils.findRequiredViewAsType(source, R.id.rl_next_month, "field 'mNextMonth'", RelativeLayout.class);
    target.mFirstDay = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'mFirstDay'", TextView.class);
    target.mLastDay = Utils.findRequiredViewAsType(source, R.id.tv_last_day, "field 'mLastDay'", TextView.class);
    target.ll_emptry = Utils.findRequiredViewAsType(source, R.id.ll_emptry, "field 'll_emptry'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.visit_expandablelistview = Utils.findRequiredViewAsType(source, R.id.visit_expandablelistview, "field 'visit_expandablelistview'", ExpandableListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target at its end, so a second call fails here with an exception rather than
    // nulling the fields of a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLastMonth = null;
    target.mNextMonth = null;
    target.mFirstDay = null;
    target.mLastDay = null;
    target.ll_emptry = null;
    target.ll_error = null;
    target.visit_expandablelistview = null;

    this.target = null;
  }
}
