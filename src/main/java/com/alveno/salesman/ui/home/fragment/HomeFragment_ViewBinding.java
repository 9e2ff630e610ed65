/*
 * Binds HomeFragment's annotated view fields from an inflated layout and later clears them. The
 * constructor finds each id under source and assigns it to the matching field; a missing view or a
 * view of the wrong class makes it throw, with the description string naming the field. unbind
 * nulls the same fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.alveno.salesman.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

/**
 * The bound on T lets a HomeFragment subclass reuse these bindings.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout holding these ids has been inflated into source. If
   * a layout change removes an id, this constructor throws before the fragment can use the field.
   */
  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup pairs an id with the field it fills and the expected widget class, and a view of
    // another class is rejected.
    target.container1 = Utils.findRequiredViewAsType(source, R.id.ll_container1_home, "field 'container1'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.ll_container2_home, "field 'container2'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.spl_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.todayAchieveLayout = Utils.findRequiredViewAsType(source, R.id.rl_today_achieve, "field 'todayAchieveLayout'", RelativeLayout.class);
    target.monthAchieveLayout = Utils.findRequiredViewAsType(source, R.id.rl_month_achieve, "field 'monthAchieveLayout'", RelativeLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting_home, "field 'setting'", ImageView.class);
    target.iv_home_touxiang = Utils.findRequiredViewAsType(source, R.id.iv_home_touxiang, "field 'iv_home_touxiang'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.tv_home_username, "field 'username'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.tv_home_company, "field 'company'", TextView.class);
    target.today_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_home, "field 'today_orderNum'", TextView.class);
    target.today_customer = Utils.findRequiredViewAsType(source, R.id.tv_newCustomer_home, "field 'today_customer'", TextView.class);
    target.today_money = Utils.findRequiredViewAsType(source, R.id.tv_money_home, "field 'today_money'", TextView.class);
    target.month_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_month_order_home, "field 'month_orderNum'", TextView.class);
    target.month_money = Utils.findRequiredViewAsType(source, R.id.tv_month_money_home, "field 'month_money'", TextView.class);
    target.month_customer = Utils.findRequiredViewAsType(source, R.id.tv_month_newCustomer_home, "field 'month_customer'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_home_phone, "field 'phone'", TextView.class);
    target.cus_order = Utils.findRequiredViewAsType(source, R.id.tv_cusorder_home, "field 'cus_order'", TextView.class);
    target.cus_money = Utils.findRequiredViewAsType(source, R.id.tv_cusmoney_home, "field 'cus_money'", TextView.class);
    target.month_cus_order = Utils.findRequiredViewAsType(source, R.id.tv_month_cusorder_home, "field 'month_cus_order'", TextView.class);
    target.month_cus_money = Utils.findRequiredViewAsType(source, R.id.tv_month_cusmoney_home, "field 'month_cus_money'", TextView.class);
    target.today_income = Utils.findRequiredViewAsType(source, R.id.tv_today_income_home, "field 'today_income'", TextView.class);
    target.yesterday_income = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income_home, "field 'yesterday_income'", TextView.class);
    target.month_income = Utils.findRequiredViewAsType(source, R.id.tv_month_income_home, "field 'month_income'", TextView.class);
    target.rl_my_income = Utils.findRequiredViewAsType(source, R.id.rl_my_income, "field 'rl_my_income'", RelativeLayout.class);
    target.ll_my_ticheng_container = Utils.findRequiredViewAsType(source, R.id.ll_my_ticheng_container, "field 'll_my_ticheng_container'", LinearLayout.class);
    target.rlv_ad = Utils.findRequiredViewAsType(source, R.id.rlv_ad, "field 'rlv_ad'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the fragment's view fields are null, so any code that reaches them after
    // unbind will fail.
    target.container1 = null;
    target.container2 = null;
    target.swipeRefreshLayout = null;
    target.todayAchieveLayout = null;
    target.monthAchieveLayout = null;
    target.setting = null;
    target.iv_home_touxiang = null;
    target.username = null;
    target.company = null;
    target.today_orderNum = null;
    target.today_customer = null;
    target.today_money = null;
    target.month_orderNum = null;
    target.month_money = null;
    target.month_customer = null;
    target.phone = null;
    target.cus_order = null;
    target.cus_money = null;
    target.month_cus_order = null;
    target.month_cus_money = null;
    target.today_income = null;
    target.yesterday_income = null;
    target.month_income = null;
    target.rl_my_income = null;
    target.ll_my_ticheng_container = null;
    target.rlv_ad = null;

    // Dropping the target marks this binding as spent, so a later unbind reaches the exception
    // above.
    this.target = null;
  }
}
