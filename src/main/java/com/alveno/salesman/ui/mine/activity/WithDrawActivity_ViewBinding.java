/*
 * Binds WithDrawActivity's views: the constructor looks up eleven views by id in the source view
 * and stores them in the activity's fields, and gives four of them a click listener that forwards
 * to the activity's single onClick, which tells them apart by id. unbind clears the fields,
 * detaches the four listeners and drops the activity, and may run only once.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewCardInfo;

  private View viewWithdrawAll;

  private View viewWithdrawButton;

  private View viewImgRight;

  @UiThread
  public WithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvWithdrawBankname = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bankname, "field 'tvWithdrawBankname'", TextView.class);
    target.tvWithdrawBankcard = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bankcard, "field 'tvWithdrawBankcard'", TextView.class);
    // castView then checks the found view against the field's type; the same view object is both
    // stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_withdraw_cardInfo, "field 'llWithdrawCardInfo' and method 'onClick'");
    target.llWithdrawCardInfo = Utils.castView(view, R.id.ll_withdraw_cardInfo, "field 'llWithdrawCardInfo'", LinearLayout.class);
    viewCardInfo = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a rapid
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.cetWithdrawNum = Utils.findRequiredViewAsType(source, R.id.cet_withdraw_num, "field 'cetWithdrawNum'", ClearEditText.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance, "field 'availableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_all, "field 'withdrawAll' and method 'onClick'");
    target.withdrawAll = Utils.castView(view, R.id.withdraw_all, "field 'withdrawAll'", TextView.class);
    viewWithdrawAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button shares the same onClick; the activity toggles its clickable state after
    // each card load, not this binding.
    view = Utils.findRequiredView(source, R.id.btn_witndraw, "field 'btnWitndraw' and method 'onClick'");
    target.btnWitndraw = Utils.castView(view, R.id.btn_witndraw, "field 'btnWitndraw'", Button.class);
    viewWithdrawButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ispaypwd = Utils.findRequiredViewAsType(source, R.id.ispaypwd, "field 'tv_ispaypwd'", TextView.class);
    target.img_bank_icon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'img_bank_icon'", ImageView.class);
    // img_right is bound last; in the activity it takes the same branch as the card row.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWithdrawBankname = null;
    target.tvWithdrawBankcard = null;
    target.llWithdrawCardInfo = null;
    target.textView4 = null;
    target.cetWithdrawNum = null;
    target.availableBalance = null;
    target.withdrawAll = null;
    target.btnWitndraw = null;
    target.tv_ispaypwd = null;
    target.img_bank_icon = null;
    target.imgRight = null;

    // Listeners are removed before the references are dropped, so no later click reaches the
    // released activity.
    viewCardInfo.setOnClickListener(null);
    viewCardInfo = null;
    viewWithdrawAll.setOnClickListener(null);
    viewWithdrawAll = null;
    viewWithdrawButton.setOnClickListener(null);
    viewWithdrawButton = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;

    this.target = null;
  }
}
