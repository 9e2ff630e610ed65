/*
 * Binds ShouZhiInfoActivity's seven PersonalItemView fields to views found by id in a given root
 * view, and clears them again. The constructor fails on any id that is missing or is not a
 * PersonalItemView, so the layout must contain all seven rows. unbind sets each field and the
 * target to null, so the activity must not touch the rows after that; a second unbind throws
 * IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class ShouZhiInfoActivity_ViewBinding<T extends ShouZhiInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShouZhiInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pItem_shouzhi_moeny = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_moeny, "field 'pItem_shouzhi_moeny'", PersonalItemView.class);
    target.pItem_shouzhi_type = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_type, "field 'pItem_shouzhi_type'", PersonalItemView.class);
    target.pItem_shouzhi_time = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_time, "field 'pItem_shouzhi_time'", PersonalItemView.class);
    target.pItem_shouzhi_seriaNumber = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_seriaNumber, "field 'pItem_shouzhi_seriaNumber'", PersonalItemView.class);
    target.pItem_shouzhi_orderNumber = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_orderNumber, "field 'pItem_shouzhi_orderNumber'", PersonalItemView.class);
    target.pItem_shouzhi_amount = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_amount, "field 'pItem_shouzhi_amount'", PersonalItemView.class);
    target.pItem_shouzhi_remark = Utils.findRequiredViewAsType(source, R.id.pItem_shouzhi_remark, "field 'pItem_shouzhi_remark'", PersonalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pItem_shouzhi_moeny = null;
    target.pItem_shouzhi_type = null;
    target.pItem_shouzhi_time = null;
    target.pItem_shouzhi_seriaNumber = null;
    target.pItem_shouzhi_orderNumber = null;
    target.pItem_shouzhi_amount = null;
    target.pItem_shouzhi_remark = null;

    // Clearing the target here is what makes any later unbind call throw.
    this.target = null;
  }
}
