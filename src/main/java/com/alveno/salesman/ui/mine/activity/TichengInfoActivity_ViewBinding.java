/*
 * Binds TichengInfoActivity's views: the constructor looks up the refresh layout and the list in
 * the given source view and stores them in the activity's fields, and routes clicks on img_right
 * to onMineClick. unbind reverses all of it and may run only once per binding.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class TichengInfoActivity_ViewBinding<T extends TichengInfoActivity> implements Unbinder {
  protected T target;

  private View viewImgRight;

  @UiThread
  public TichengInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refresh_tichengInfo = Utils.findRequiredViewAsType(source, R.id.refresh_tichengInfo, "field 'refresh_tichengInfo'", SwipeRefreshLayout.class);
    target.recycle_tichengInfo = Utils.findRequiredViewAsType(source, R.id.recycle_tichengInfo, "field 'recycle_tichengInfo'", RecyclerView.class);
    // The description string is the text used in the error raised when img_right is absent from
    // source; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onMineClick'");
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh_tichengInfo = null;
    target.recycle_tichengInfo = null;

    // Detaching the listener stops a later click from calling into the released activity.
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;

    this.target = null;
  }
}
