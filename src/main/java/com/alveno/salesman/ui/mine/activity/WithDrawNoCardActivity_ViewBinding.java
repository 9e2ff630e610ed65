/*
 * Generated ButterKnife binding for WithDrawNoCardActivity. The constructor looks up each id in
 * source and stores the typed views in the target's fields. It also attaches debouncing click
 * listeners on select_card, withdraw_all and btn_witndraw that all forward to target.onClick.
 * unbind reverses this by clearing the fields and detaching the listeners, and a second call
 * throws IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class WithDrawNoCardActivity_ViewBinding<T extends WithDrawNoCardActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View selectCardView;

  private View btnWitndrawView;

  private View withdrawAllView;

  @UiThread
  public WithDrawNoCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
    // A required lookup fails with the description string in its message if the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.select_card, "field 'selectCard' and method 'onClick'");
    target.selectCard = Utils.castView(view, R.id.select_card, "field 'selectCard'", LinearLayout.class);
    selectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cetWithdrawNum = Utils.findRequiredViewAsType(source, R.id.cet_withdraw_num, "field 'cetWithdrawNum'", EditText.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance, "field 'availableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_all, "field 'withdrawAll' and method 'onClick'");
    target.withdrawAll = Utils.castView(view, R.id.withdraw_all, "field 'withdrawAll'", TextView.class);
    withdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_witndraw, "field 'btnWitndraw' and method 'onClick'");
    target.btnWitndraw = Utils.castView(view, R.id.btn_witndraw, "field 'btnWitndraw'", Button.class);
    btnWitndrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ispaypwd = Utils.findRequiredViewAsType(source, R.id.ispaypwd, "field 'tv_ispaypwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local, so the null check and the clearing below work on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardName = null;
    target.selectCard = null;
    target.cetWithdrawNum = null;
    target.availableBalance = null;
    target.withdrawAll = null;
    target.btnWitndraw = null;
    target.tv_ispaypwd = null;

    selectCardView.setOnClickListener(null);
    selectCardView = null;
    withdrawAllView.setOnClickListener(null);
    withdrawAllView = null;
    btnWitndrawView.setOnClickListener(null);
    btnWitndrawView = null;

    // Clearing target is what makes a repeat unbind throw.
    this.target = null;
  }
}
