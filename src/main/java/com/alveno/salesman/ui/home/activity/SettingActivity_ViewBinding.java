/*
 * Connects SettingActivity's layout to its fields and click handler. The constructor finds five
 * required views by id and stores three of them in the activity's package-private fields. All five
 * get a debouncing listener that forwards to editViewsClicked, where the view id selects the
 * action. Each view is also kept here so unbind can detach its listener later.
 */
package com.alveno.salesman.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind. The about and logout views have no activity field, so these are the only
   * references to them here.
   */
  private View vercodeView;
  private View clearView;
  private View huanjingView;
  private View aboutView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the inflated layout. Every bound row must
    // exist even when it is hidden, like the environment row.
    view = Utils.findRequiredView(source, R.id.piv_vercode, "field 'piv_vercode' and method 'editViewsClicked'");
    target.piv_vercode = Utils.castView(view, R.id.piv_vercode, "field 'piv_vercode'", PersonalItemView.class);
    vercodeView = view;
    // DebouncingOnClickListener drops a click arriving in quick succession after another, which
    // limits duplicate actions such as double service starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_clear, "field 'piv_clear' and method 'editViewsClicked'");
    target.piv_clear = Utils.castView(view, R.id.piv_clear, "field 'piv_clear'", PersonalItemView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_set_huanjing, "field 'piv_set_huanjing' and method 'editViewsClicked'");
    target.piv_set_huanjing = Utils.castView(view, R.id.piv_set_huanjing, "field 'piv_set_huanjing'", PersonalItemView.class);
    huanjingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_about_zhtx, "method 'editViewsClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'editViewsClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editViewsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.piv_vercode = null;
    target.piv_clear = null;
    target.piv_set_huanjing = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a finished activity.
    vercodeView.setOnClickListener(null);
    vercodeView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    huanjingView.setOnClickListener(null);
    huanjingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
