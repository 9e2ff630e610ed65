/*
 * Connects MyPersonalDataActivity to its layout. It looks up six views into the target's fields
 * and gives six clickable views a debouncing listener that forwards to editViewsClicked. Each
 * clickable view is kept in a field so unbind can detach it. The header image, nickname, account
 * and real-name views only get fields, while ll_person_header is clickable without a field. unbind
 * reverses all of this and may run only once.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class MyPersonalDataActivity_ViewBinding<T extends MyPersonalDataActivity> implements Unbinder {
  protected T target;

  private View view2131493086;

  private View view2131493095;

  private View view2131493094;

  private View view2131493093;

  private View view2131493091;

  private View view2131493092;

  /**
   * Each lookup throws if the view is missing from source or has the wrong type; the quoted text
   * names the field or method in the error message.
   */
  @UiThread
  public MyPersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_person_header = Utils.findRequiredViewAsType(source, R.id.iv_person_header, "field 'iv_person_header'", ImageView.class);
    target.edit_person_nickName = Utils.findRequiredViewAsType(source, R.id.edit_person_nickName, "field 'edit_person_nickName'", EditText.class);
    target.piv_person_account = Utils.findRequiredViewAsType(source, R.id.piv_person_account, "field 'piv_person_account'", PersonalItemView.class);
    // This row needs both a field and a listener, so one lookup serves both and castView checks
    // the type.
    view = Utils.findRequiredView(source, R.id.piv_person_gongzuojingyan, "field 'piv_person_gongzuojingyan' and method 'editViewsClicked'");
    target.piv_person_gongzuojingyan = Utils.castView(view, R.id.piv_person_gongzuojingyan, "field 'piv_person_gongzuojingyan'", PersonalItemView.class);
    view2131493095 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap opens only one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    target.piv_person_realName = Utils.findRequiredViewAsType(source, R.id.piv_person_realName, "field 'piv_person_realName'", PersonalItemView.class);
    view = Utils.findRequiredView(source, R.id.piv_person_fuwu, "field 'piv_person_fuwu' and method 'editViewsClicked'");
    target.piv_person_fuwu = Utils.castView(view, R.id.piv_person_fuwu, "field 'piv_person_fuwu'", PersonalItemView.class);
    view2131493094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_header, "method 'editViewsClicked'");
    view2131493086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_person_password, "method 'editViewsClicked'");
    view2131493091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_person_payPassword, "method 'editViewsClicked'");
    view2131493092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_person_shanchang, "method 'editViewsClicked'");
    view2131493093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
  }

  /**
   * Throws if called a second time. It clears the target's view fields and removes each listener
   * before dropping its reference, so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_person_header = null;
    target.edit_person_nickName = null;
    target.piv_person_account = null;
    target.piv_person_gongzuojingyan = null;
    target.piv_person_realName = null;
    target.piv_person_fuwu = null;

    view2131493095.setOnClickListener(null);
    view2131493095 = null;
    view2131493094.setOnClickListener(null);
    view2131493094 = null;
    view2131493086.setOnClickListener(null);
    view2131493086 = null;
    view2131493091.setOnClickListener(null);
    view2131493091 = null;
    view2131493092.setOnClickListener(null);
    view2131493092 = null;
    view2131493093.setOnClickListener(null);
    view2131493093 = null;

    this.target = null;
  }
}
