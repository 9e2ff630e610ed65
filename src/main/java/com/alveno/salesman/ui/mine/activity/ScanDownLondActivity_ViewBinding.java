/*
 * Connects the scan-download layout's two image views to the activity's fields. No click listeners
 * are installed, so unbind only nulls those fields, and it throws on a second call.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class ScanDownLondActivity_ViewBinding<T extends ScanDownLondActivity>
        implements Unbinder {
    /**
     * The bound activity, nulled by unbind to mark the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ScanDownLondActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or is not an
        // ImageView.
        this.target.iv_store_scan = Utils.findRequiredViewAsType(source,
                R.id.iv_store_scan, "field 'iv_store_scan'", ImageView.class);
        this.target.iv_saleMan_scan = Utils.findRequiredViewAsType(source,
                R.id.iv_saleMan_scan, "field 'iv_saleMan_scan'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_store_scan = null;
        target.iv_saleMan_scan = null;

        this.target = null;
    }
}
