/*
 * Binds seventeen views of the service-range layout to fields of the activity, then releases them.
 * The constructor finds each view by id under the given root view, casts it to the field's type
 * and assigns it straight onto the target, so those fields must not be private. unbind nulls the
 * same fields and then drops the target. It can run only once per binding, because a second call
 * throws.
 */
package com.alveno.salesman.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class ServiceRangeActivity_ViewBinding<T extends ServiceRangeActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public ServiceRangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvselectprovince = Utils.findRequiredViewAsType(source, R.id.tv_selectprovince, "field 'tvselectprovince'", TextView.class);
    target.llselectedprovincecontainer = Utils.findRequiredViewAsType(source, R.id.ll_selectedprovince_container, "field 'llselectedprovincecontainer'", LinearLayout.class);
    target.tvselectedcity = Utils.findRequiredViewAsType(source, R.id.tv_selectedcity, "field 'tvselectedcity'", TextView.class);
    target.llselectedcitycontainer = Utils.findRequiredViewAsType(source, R.id.ll_selectedcity_container, "field 'llselectedcitycontainer'", LinearLayout.class);
    target.tv_chooseProvince = Utils.findRequiredViewAsType(source, R.id.tv_chooseProvince, "field 'tv_chooseProvince'", TextView.class);
    target.tv_chooseCity = Utils.findRequiredViewAsType(source, R.id.tv_chooseCity, "field 'tv_chooseCity'", TextView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.lvadress = Utils.findRequiredViewAsType(source, R.id.lv_adress, "field 'lvadress'", ListView.class);
    target.mGvContainer = Utils.findRequiredViewAsType(source, R.id.ll_mulitychoose, "field 'mGvContainer'", LinearLayout.class);
    target.mGvDistrict = Utils.findRequiredViewAsType(source, R.id.gv_choosedistrct, "field 'mGvDistrict'", GridView.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_multi_clear, "field 'mTvClear'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_multi_sure, "field 'mTvSure'", TextView.class);
    target.mTv_noNetwork_message = Utils.findRequiredViewAsType(source, R.id.tv_nointernet_text, "field 'mTv_noNetwork_message'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mRefresh'", TextView.class);
    target.ll_selecteddistrict_container = Utils.findRequiredViewAsType(source, R.id.ll_selecteddistrict_container, "field 'll_selecteddistrict_container'", LinearLayout.class);
    target.tv_selecteddistrict = Utils.findRequiredViewAsType(source, R.id.tv_selecteddistrict, "field 'tv_selecteddistrict'", TextView.class);
    target.tv_chooseDistrict = Utils.findRequiredViewAsType(source, R.id.tv_chooseDistrict, "field 'tv_chooseDistrict'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds the target already null and throws here, instead of silently nulling
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the activity's references to the layout's views.
    target.tvselectprovince = null;
    target.llselectedprovincecontainer = null;
    target.tvselectedcity = null;
    target.llselectedcitycontainer = null;
    target.tv_chooseProvince = null;
    target.tv_chooseCity = null;
    target.rl_header = null;
    target.lvadress = null;
    target.mGvContainer = null;
    target.mGvDistrict = null;
    target.mTvClear = null;
    target.mTvSure = null;
    target.mTv_noNetwork_message = null;
    target.mRefresh = null;
    target.ll_selecteddistrict_container = null;
    target.tv_selecteddistrict = null;
    target.tv_chooseDistrict = null;

    // Done last, so that any later unbind call hits the guard above.
    this.target = null;
  }
}
