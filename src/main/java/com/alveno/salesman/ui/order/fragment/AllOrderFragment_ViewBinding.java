/*
 * Connects AllOrderFragment's annotated fields to views in its layout and routes taps on the title
 * and search icon to onBtnClick. unbind reverses this and may be called once.
 */
package com.alveno.salesman.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.DropDownMenu;

public class AllOrderFragment_ViewBinding<T extends AllOrderFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View titleView;

  private View searchView;

  @UiThread
  public AllOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the message
    // string names the field, and for clickable views the method too.
    target.rlv_order = Utils.findRequiredViewAsType(source, R.id.rlv_order, "field 'rlv_order'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onBtnClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    titleView = view;
    // DebouncingOnClickListener drops rapid repeat taps before passing the view on to onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onBtnClick'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.img_center = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'img_center'", ImageView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.order_count = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'order_count'", TextView.class);
    target.tv_order_tichen = Utils.findRequiredViewAsType(source, R.id.tv_order_tichen, "field 'tv_order_tichen'", TextView.class);
    target.order_money = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'order_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv_order = null;
    target.tv_title = null;
    target.img_right = null;
    target.img_center = null;
    target.dropDownMenu = null;
    target.order_count = null;
    target.tv_order_tichen = null;
    target.order_money = null;

    // Removing the listeners stops these views from calling back into the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
