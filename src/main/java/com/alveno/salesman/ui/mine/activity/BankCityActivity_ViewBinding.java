/*
 * Connects BankCityActivity's ten view fields to views found by id under the given root, and
 * routes clicks on the two selected-item containers to the activity's onClick. Each lookup throws
 * if the id is missing or the view has another type. The two container views are also kept in
 * fields, so unbind can remove their listeners after nulling the activity's fields. A second
 * unbind throws IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class BankCityActivity_ViewBinding<T extends BankCityActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's field so unbind can still reach this view after
   * llSelectedprovinceContainer is cleared.
   */
  private View selectedProvinceContainer;

  private View selectedCityContainer;

  @UiThread
  public BankCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable containers: findRequiredView fetches the view untyped, castView
    // checks that it is a LinearLayout for the field, and the same view gets the listener.
    View view;
    target.tvSelectprovince = Utils.findRequiredViewAsType(source, R.id.tv_selectprovince, "field 'tvSelectprovince'", TextView.class);
    target.tvChooseProvince = Utils.findRequiredViewAsType(source, R.id.tv_chooseProvince, "field 'tvChooseProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_selectedprovince_container, "field 'llSelectedprovinceContainer' and method 'onClick'");
    target.llSelectedprovinceContainer = Utils.castView(view, R.id.ll_selectedprovince_container, "field 'llSelectedprovinceContainer'", LinearLayout.class);
    selectedProvinceContainer = view;
    // DebouncingOnClickListener ignores further clicks on any view that uses it until a runnable
    // it posts to the view has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSelectedcity = Utils.findRequiredViewAsType(source, R.id.tv_selectedcity, "field 'tvSelectedcity'", TextView.class);
    target.tvChooseCity = Utils.findRequiredViewAsType(source, R.id.tv_chooseCity, "field 'tvChooseCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_selectedcity_container, "field 'llSelectedcityContainer' and method 'onClick'");
    target.llSelectedcityContainer = Utils.castView(view, R.id.ll_selectedcity_container, "field 'llSelectedcityContainer'", LinearLayout.class);
    selectedCityContainer = view;
    // The city container is wired the same way, though the activity's onClick has no case for its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.lvAdress = Utils.findRequiredViewAsType(source, R.id.lv_adress, "field 'lvAdress'", ListView.class);
    target.ll_emptry = Utils.findRequiredViewAsType(source, R.id.ll_emptry, "field 'll_emptry'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectprovince = null;
    target.tvChooseProvince = null;
    target.llSelectedprovinceContainer = null;
    target.tvSelectedcity = null;
    target.tvChooseCity = null;
    target.llSelectedcityContainer = null;
    target.rlHeader = null;
    target.lvAdress = null;
    target.ll_emptry = null;
    target.ll_error = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the unbound activity.
    selectedProvinceContainer.setOnClickListener(null);
    selectedProvinceContainer = null;
    selectedCityContainer.setOnClickListener(null);
    selectedCityContainer = null;

    this.target = null;
  }
}
