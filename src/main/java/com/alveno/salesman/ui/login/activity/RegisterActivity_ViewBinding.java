/*
 * Wires RegisterActivity's views the ButterKnife way: the constructor looks up each required view
 * by id in source, casts it and stores it in the target's field. For the four clickable views it
 * also keeps a reference and installs a debouncing listener that forwards to onBtnClick. unbind
 * reverses this, nulling the target's fields, detaching the listeners and dropping the target, so
 * it can succeed only once.
 */
package com.alveno.salesman.ui.login.activity;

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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View categoryView;

  private View serviceView;

  private View registerView;

  private View sendCodeView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, and the description string
    // names the field in that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ClearEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
    target.et_vercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'et_vercode'", ClearEditText.class);
    target.et_psd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'et_psd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onBtnClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    serviceView = view;
    // DebouncingOnClickListener ignores clicks that follow the previous one too closely, so a
    // double tap yields one call; all four listeners share onBtnClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinlei, "field 'tv_pinlei' and method 'onBtnClick'");
    target.tv_pinlei = Utils.castView(view, R.id.tv_pinlei, "field 'tv_pinlei'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onBtnClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sendcode_register, "field 'btn_sendcode_register' and method 'onBtnClick'");
    target.btn_sendcode_register = Utils.castView(view, R.id.btn_sendcode_register, "field 'btn_sendcode_register'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_phone = null;
    target.et_vercode = null;
    target.et_psd = null;
    target.tv_service = null;
    target.tv_pinlei = null;
    target.btn_register = null;
    target.btn_sendcode_register = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that reference target.
    serviceView.setOnClickListener(null);
    serviceView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;

    this.target = null;
  }
}
