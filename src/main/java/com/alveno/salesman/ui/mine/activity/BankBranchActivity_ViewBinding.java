/*
 * Connects BankBranchActivity's four view fields to views found by id under the given root, and
 * clears them again: the list, its root layout, and the empty and error views. Each lookup throws
 * if the id is missing or the view has another type. unbind nulls every field and the target, so a
 * second call throws IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class BankBranchActivity_ViewBinding<T extends BankBranchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankBranchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvBankBranchInfo = Utils.findRequiredViewAsType(source, R.id.lv_bankBranch_info, "field 'lvBankBranchInfo'", ListView.class);
    target.activityBankBranch = Utils.findRequiredViewAsType(source, R.id.activity_bank_branch, "field 'activityBankBranch'", LinearLayout.class);
    target.ll_emptry = Utils.findRequiredViewAsType(source, R.id.ll_emptry, "field 'll_emptry'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvBankBranchInfo = null;
    target.activityBankBranch = null;
    target.ll_emptry = null;
    target.ll_error = null;

    this.target = null;
  }
}
