/*
 * Binds the views of a ChangeCardActivity's inflated layout to the activity's fields, and sends
 * clicks on five of those views to its single onClick(View). The constructor finds each required
 * view by id in source, casts it to the field's type and assigns it to target. For each clickable
 * view it also keeps the View in a private field, so unbind() can still remove that view's
 * listener. unbind() clears the fields and listeners and nulls target last, so a second call
 * throws. The constructor is annotated to run on the UI thread.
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

public class ChangeCardActivity_ViewBinding<T extends ChangeCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target's fields so unbind() can detach this view's listener by this reference.
   */
  private View tvSelectBandView;

  private View tvOpenCityView;

  private View tvBankInfoView;

  private View btnGetCodeView;

  private View btnSaveView;

  @UiThread
  public ChangeCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_cardNumber, "field 'etCardNumber'", ClearEditText.class);
    // Found once as a plain View because this one view both fills a field and gets a listener; the
    // description names both and is used in the error when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_select_band, "field 'tvSelectBand' and method 'onClick'");
    target.tvSelectBand = Utils.castView(view, R.id.tv_select_band, "field 'tvSelectBand'", TextView.class);
    tvSelectBandView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_city, "field 'tvOpenCity' and method 'onClick'");
    target.tvOpenCity = Utils.castView(view, R.id.tv_open_city, "field 'tvOpenCity'", TextView.class);
    tvOpenCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankInfo, "field 'tvBankInfo' and method 'onClick'");
    target.tvBankInfo = Utils.castView(view, R.id.tv_bankInfo, "field 'tvBankInfo'", TextView.class);
    tvBankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.trueName = Utils.findRequiredViewAsType(source, R.id.true_name, "field 'trueName'", TextView.class);
    target.etIDNumber = Utils.findRequiredViewAsType(source, R.id.et_ID_number, "field 'etIDNumber'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The last step nulls this.target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCardNumber = null;
    target.tvSelectBand = null;
    target.tvOpenCity = null;
    target.tvBankInfo = null;
    target.trueName = null;
    target.etIDNumber = null;
    target.etPhoneNumber = null;
    target.btnGetCode = null;
    target.etVerificationCode = null;
    target.btnSave = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that point at target.
    tvSelectBandView.setOnClickListener(null);
    tvSelectBandView = null;
    tvOpenCityView.setOnClickListener(null);
    tvOpenCityView = null;
    tvBankInfoView.setOnClickListener(null);
    tvBankInfoView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
