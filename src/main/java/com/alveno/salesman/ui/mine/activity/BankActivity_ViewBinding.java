/*
 * Connects BankActivity's three view fields to views found by id under the given root, and clears
 * them again. The constructor fills lvBankName, ll_emptry and ll_error, and each lookup throws if
 * the id is missing or the view has another type. unbind nulls the fields and the target, so a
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

public class BankActivity_ViewBinding<T extends BankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvBankName = Utils.findRequiredViewAsType(source, R.id.lv_bankName, "field 'lvBankName'", ListView.class);
    target.ll_emptry = Utils.findRequiredViewAsType(source, R.id.ll_emptry, "field 'll_emptry'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvBankName = null;
    target.ll_emptry = null;
    target.ll_error = null;

    this.target = null;
  }
}
