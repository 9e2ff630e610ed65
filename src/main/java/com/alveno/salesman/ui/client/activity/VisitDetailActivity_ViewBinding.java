/*
 * Connects VisitDetailActivity's annotated view fields to the inflated layout and releases them
 * again. The constructor looks up each of the twelve ids in source and assigns the typed view to
 * the matching field on target. unbind sets those same fields to null and then drops target, so a
 * second unbind call fails.
 */
package com.alveno.salesman.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.CustomListView;

public class VisitDetailActivity_ViewBinding<T extends VisitDetailActivity> implements Unbinder {
  /**
   * Held between construction and unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public VisitDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted field name is used in that error message.
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    target.tv_visit_name = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tv_visit_name'", TextView.class);
    target.tv_visit_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_time, "field 'tv_visit_detail_time'", TextView.class);
    target.tv_visit_detail_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_shop_name, "field 'tv_visit_detail_shop_name'", TextView.class);
    target.tv_visit_detail_start_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_start_time, "field 'tv_visit_detail_start_time'", TextView.class);
    target.tv_visit_detail_start_address = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_start_address, "field 'tv_visit_detail_start_address'", TextView.class);
    target.tv_visit_detail_stay_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_stay_time, "field 'tv_visit_detail_stay_time'", TextView.class);
    target.tv_visit_detail_end_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_end_time, "field 'tv_visit_detail_end_time'", TextView.class);
    target.tv_visit_detail_end_address = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_end_address, "field 'tv_visit_detail_end_address'", TextView.class);
    target.tv_visit_detail_summary = Utils.findRequiredViewAsType(source, R.id.tv_visit_detail_summary, "field 'tv_visit_detail_summary'", TextView.class);
    target.ll_visit_detail_images = Utils.findRequiredViewAsType(source, R.id.ll_visit_detail_images, "field 'll_visit_detail_images'", LinearLayout.class);
    // Any new @BindView field in the activity needs a matching lookup here and a matching null
    // assignment in unbind.
    target.cl_visit = Utils.findRequiredViewAsType(source, R.id.cl_visit, "field 'cl_visit'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.im_head = null;
    target.tv_visit_name = null;
    target.tv_visit_detail_time = null;
    target.tv_visit_detail_shop_name = null;
    target.tv_visit_detail_start_time = null;
    target.tv_visit_detail_start_address = null;
    target.tv_visit_detail_stay_time = null;
    target.tv_visit_detail_end_time = null;
    target.tv_visit_detail_end_address = null;
    target.tv_visit_detail_summary = null;
    target.ll_visit_detail_images = null;
    target.cl_visit = null;

    this.target = null;
  }
}
