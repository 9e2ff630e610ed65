/*
 * Connects WithDrawInfoActivity's eight PersonalItemView fields to views inside a given source
 * view, and clears them again. The constructor looks up each id in source and casts the result to
 * PersonalItemView. unbind sets those fields and its own target reference to null. A second unbind
 * call therefore throws IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class WithDrawInfoActivity_ViewBinding<T extends WithDrawInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawInfoActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the fields of the same activity.
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not a
    // PersonalItemView. The quoted text names the field in that error.
    target.pItem_withdrawinfo_moeny = Utils.findRequiredViewAsType(source, R.id.pItem_withdrawinfo_moeny, "field 'pItem_withdrawinfo_moeny'", PersonalItemView.class);
    target.pItem_withdrawinfo_bankNum = Utils.findRequiredViewAsType(source, R.id.pItem_withdrawinfo_bankNum, "field 'pItem_withdrawinfo_bankNum'", PersonalItemView.class);
    target.pItem_withdrawinfo_state = Utils.findRequiredViewAsType(source, R.id.pItem_withdrawinfo_state, "field 'pItem_withdrawinfo_state'", PersonalItemView.class);
    target.pItem_withdrawinfo_shenqingTime = Utils.findRequiredViewAsType(source, R.id.pItem_withdrawinfo_shenqingTime, "field 'pItem_withdrawinfo_shenqingTime'", PersonalItemView.class);
    target.pItem_withdrawinfo_number = Utils.findRequiredViewAsType(source, R.id.pItem_withdrawinfo_number, "field 'pItem_withdrawinfo_number'", PersonalItemView.class);
    target.pItem_withdrawinfo_shenheTime = Utils.findRequiredViewAsType(source, R.id.pItem_withdrawinfo_shenheTime, "field 'pItem_withdrawinfo_shenheTime'", PersonalItemView.class);
    target.pItem_chuzhang_moeny = Utils.findRequiredViewAsType(source, R.id.pItem_chuzhang_moeny, "field 'pItem_chuzhang_moeny'", PersonalItemView.class);
    target.pItem_serviceamount_moeny = Utils.findRequiredViewAsType(source, R.id.pItem_serviceamount_moeny, "field 'pItem_serviceamount_moeny'", PersonalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pItem_withdrawinfo_moeny = null;
    target.pItem_withdrawinfo_bankNum = null;
    target.pItem_withdrawinfo_state = null;
    target.pItem_withdrawinfo_shenqingTime = null;
    target.pItem_withdrawinfo_number = null;
    target.pItem_withdrawinfo_shenheTime = null;
    target.pItem_chuzhang_moeny = null;
    target.pItem_serviceamount_moeny = null;

    // Dropping the reference marks the bindings as cleared and releases the activity.
    this.target = null;
  }
}
