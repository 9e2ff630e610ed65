/*
 * Binds the deposit screen's views and clicks. The constructor looks up the two amount labels and
 * the two buttons in the inflated layout and stores them on the target. It routes clicks on both
 * buttons and on the toolbar's right text to onMyClickListeners through debouncing listeners.
 * unbind reverses all of this and may run only once, since a second call finds target null and
 * throws.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class CashDepositActivity_ViewBinding<T extends CashDepositActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove the listeners set on them.
   */
  private View viewFenqi;

  private View viewYicixing;

  private View viewRightText;

  @UiThread
  public CashDepositActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source, so the layout must contain
    // every bound id.
    target.tv_cashDeposit_payment = Utils.findRequiredViewAsType(source, R.id.tv_cashDeposit_payment, "field 'tv_cashDeposit_payment'", TextView.class);
    target.tv_cashDeposit_all = Utils.findRequiredViewAsType(source, R.id.tv_cashDeposit_all, "field 'tv_cashDeposit_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cash_deposite_fenqi, "field 'btn_cash_deposite_fenqi' and method 'onMyClickListeners'");
    target.btn_cash_deposite_fenqi = Utils.castView(view, R.id.btn_cash_deposite_fenqi, "field 'btn_cash_deposite_fenqi'", TextView.class);
    viewFenqi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClickListeners(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash_deposite_yicixing, "field 'btn_cash_deposite_yicixing' and method 'onMyClickListeners'");
    target.btn_cash_deposite_yicixing = Utils.castView(view, R.id.btn_cash_deposite_yicixing, "field 'btn_cash_deposite_yicixing'", TextView.class);
    viewYicixing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClickListeners(v);
      }
    });
    // The right text view gets only a click listener and no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_rightText, "method 'onMyClickListeners'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClickListeners(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fields are nulled and listeners removed before target itself is cleared, so the views no
    // longer point back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cashDeposit_payment = null;
    target.tv_cashDeposit_all = null;
    target.btn_cash_deposite_fenqi = null;
    target.btn_cash_deposite_yicixing = null;

    viewFenqi.setOnClickListener(null);
    viewFenqi = null;
    viewYicixing.setOnClickListener(null);
    viewYicixing = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;

    this.target = null;
  }
}
