/*
 * Connects the fragment's swipelayout and recyclerview fields to views in the inflated layout,
 * failing with an exception if either id is missing. It clears both fields again on unbind.
 */
package com.alveno.salesman.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class ClientFragment_ViewBinding<T extends ClientFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ClientFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipe_client, "field 'swipelayout'",
                SwipeRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycle_client, "field 'recyclerview'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.swipelayout = null;
        target.recyclerview = null;
        this.target = null;
    }

}
