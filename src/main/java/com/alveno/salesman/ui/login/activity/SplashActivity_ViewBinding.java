/*
 * Assigns the splash screen's image, pager and version text views from the root view to the
 * activity's fields, and nulls them on unbind. A second unbind throws IllegalStateException.
 */
package com.alveno.salesman.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    // The target is kept until unbind. A missing id or wrong view type makes the lookups below
    // fail.
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mImageView'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'mViewPager'", ViewPager.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mViewPager = null;
    target.mVersion = null;

    this.target = null;
  }
}
