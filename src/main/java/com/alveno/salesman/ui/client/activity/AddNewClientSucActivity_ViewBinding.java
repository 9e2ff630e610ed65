/*
 * Binds AddNewClientSucActivity's success message and call button by looking each one up by ID
 * under the source view and assigning it to the activity's field. unbind nulls them again, and it
 * may run only once.
 */
package com.alveno.salesman.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

/**
 * 注册成功
 */

public class AddNewClientSucActivity_ViewBinding<T extends AddNewClientSucActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddNewClientSucActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_add_new_client_success = Utils.findRequiredViewAsType(source, R.id.tv_add_new_client_success, "field 'tv_add_new_client_success'", TextView.class);
        target.bt_call = Utils.findRequiredViewAsType(source, R.id.bt_call, "field 'bt_call'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a repeat unbind; the target is nulled last, so every later call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_add_new_client_success = null;
        target.bt_call = null;
        this.target = null;
    }
}
