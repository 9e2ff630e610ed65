/*
 * Connects the verification result layout to its activity. It fills the two display fields and the
 * retry button field, and routes debounced clicks on the retry button to onClickEvent. unbind
 * clears all three fields and the listener, and throws if called a second time.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class PersonalCertificateResultActivity_ViewBinding<T extends PersonalCertificateResultActivity>
        implements Unbinder {
    protected T target;
    /**
     * The retry button view is kept separately so unbind can remove its listener after the
     * activity field has been nulled.
     */
    private View retryCertificateView;

    @UiThread
    public PersonalCertificateResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.iv_pAuthentic_result = Utils.findRequiredViewAsType(source,
                R.id.iv_pAuthentic_result, "field 'iv_pAuthentic_result'", ImageView.class);
        target.tv_pAuthentic_result = Utils.findRequiredViewAsType(source,
                R.id.tv_pAuthentic_result, "field 'tv_pAuthentic_result'", TextView.class);

        // The retry button is both a field and a click target, so it is found once as a View and
        // then cast for the field.
        View view = Utils.findRequiredView(source,
                R.id.btn_retry_certicate, "field 'btn_retry_certicate' and method 'onClickEvent'");
        target.btn_retry_certicate = Utils.castView(view,
                R.id.btn_retry_certicate, "field 'btn_retry_certicate'", TextView.class);
        retryCertificateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClickEvent is shared with the activity's @OnClick handler, which switches on
                // the view id.
                target.onClickEvent(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_pAuthentic_result = null;
        target.tv_pAuthentic_result = null;
        target.btn_retry_certicate = null;

        // Removing the listener releases its captured reference to the activity.
        retryCertificateView.setOnClickListener(null);
        retryCertificateView = null;

        this.target = null;
    }
}
