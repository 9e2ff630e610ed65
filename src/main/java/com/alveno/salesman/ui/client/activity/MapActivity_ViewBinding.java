/*
 * Binds MapActivity's four annotated view fields from a root view and clears them again. The
 * constructor must run before the activity touches those fields, and unbind may run only once.
 */
package com.alveno.salesman.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.alveno.salesman.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, and the quoted field name
    // appears in that error.
    target.tv_rightText = Utils.findRequiredViewAsType(source, R.id.tv_rightText, "field 'tv_rightText'", TextView.class);
    target.fl_right = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'fl_right'", FrameLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview_location, "field 'mMapView'", MapView.class);
    target.recycle_location_nearby = Utils.findRequiredViewAsType(source, R.id.recycle_location_nearby, "field 'recycle_location_nearby'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_rightText = null;
    target.fl_right = null;
    target.mMapView = null;
    target.recycle_location_nearby = null;

    this.target = null;
  }
}
