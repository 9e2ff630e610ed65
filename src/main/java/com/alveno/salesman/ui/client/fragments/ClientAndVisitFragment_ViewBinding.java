/*
 * Fills the four view fields of a ClientAndVisitFragment from its inflated layout by id, and nulls
 * them again on unbind.
 */
package com.alveno.salesman.ui.client.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class ClientAndVisitFragment_ViewBinding<T extends ClientAndVisitFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClientAndVisitFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mClientButton = Utils.findRequiredViewAsType(source, R.id.rb_client, "field 'mClientButton'", RadioButton.class);
    target.mVisitButton = Utils.findRequiredViewAsType(source, R.id.rb_visit, "field 'mVisitButton'", RadioButton.class);
    target.mAddNewClient = Utils.findRequiredViewAsType(source, R.id.tv_add_new_client, "field 'mAddNewClient'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRadioGroup'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClientButton = null;
    target.mVisitButton = null;
    target.mAddNewClient = null;
    target.mRadioGroup = null;

    this.target = null;
  }
}
