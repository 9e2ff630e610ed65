/*
 * Binds WithDrawNextActivity's six view fields from a source view. Clicks on the send-code button,
 * the submit button and the forgot-password text are routed to the activity's onClick. Each
 * clickable view is also kept in a field of this class so unbind can remove its listener. unbind
 * then sets everything to null, and a second call throws IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;

public class WithDrawNextActivity_ViewBinding<T extends WithDrawNextActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the three clickable views, so unbind can detach their listeners after the
   * activity's own fields are already null.
   */
  private View sendCodeView;
  private View withdrawView;
  private View forgetPwdView;

  @UiThread
  public WithDrawNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etVercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'etVercode'", ClearEditText.class);
    View view2;
    // findRequiredView fetches the view untyped and castView checks it is a Button. The quoted
    // text names both the field and the method for error messages.
    view2 = Utils.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendcode' and method 'onClick'");
    target.btnSendcode = Utils.castView(view2, R.id.btn_sendcode, "field 'btnSendcode'", Button.class);
    sendCodeView = view2;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to doClick, which
    // calls the activity's onClick.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cetSurewithdrawPaypsw = Utils.findRequiredViewAsType(source, R.id.cet_surewithdraw_paypsw, "field 'cetSurewithdrawPaypsw'", ClearEditText.class);
    View view3;
    view3 = Utils.findRequiredView(source, R.id.btn_witndraw, "field 'btnWitndraw' and method 'onClick'");
    target.btnWitndraw = Utils.castView(view3, R.id.btn_witndraw, "field 'btnWitndraw'", Button.class);
    withdrawView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view4;
    view4 = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view4, R.id.tv_forgetPwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etVercode = null;
    target.btnSendcode = null;
    target.cetSurewithdrawPaypsw = null;
    target.btnWitndraw = null;
    target.tvPhone = null;
    target.tvForgetPwd = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;

    // Clearing the target marks the bindings as released and lets the activity be collected.
    this.target = null;
  }
}
