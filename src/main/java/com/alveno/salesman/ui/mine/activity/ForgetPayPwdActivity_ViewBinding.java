/*
 * Connects a ForgetPayPwdActivity to its inflated layout. The constructor sets four
 * PersonalItemView fields by id. It also attaches debounced click listeners to the get-code and
 * modify buttons, and both call the activity's onClickEvent. unbind reverses this: it clears the
 * fields, detaches the listeners and drops the target, and it may run only once per binding.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class ForgetPayPwdActivity_ViewBinding<T extends ForgetPayPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listeners, because the activity itself gets no field for
     * either button.
     */
    private View getCodeView;
    private View modifyView;

    @UiThread
    public ForgetPayPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // the view has another type, so a layout change fails at bind time instead of later.
        target.piv_fPayPwd_phone = Utils.findRequiredViewAsType(source, R.id.piv_fPayPwd_phone, "field 'piv_fPayPwd_phone'", PersonalItemView.class);
        target.piv_fPayPwd_code = Utils.findRequiredViewAsType(source, R.id.piv_fPayPwd_code, "field 'piv_fPayPwd_code'", PersonalItemView.class);
        target.piv_fPayPwd_newPayPwd = Utils.findRequiredViewAsType(source, R.id.piv_fPayPwd_newPayPwd, "field 'piv_fPayPwd_newPayPwd'", PersonalItemView.class);
        target.piv_fPayPwd_sureNewPayPwd = Utils.findRequiredViewAsType(source, R.id.piv_fPayPwd_sureNewPayPwd, "field 'piv_fPayPwd_sureNewPayPwd'", PersonalItemView.class);
        getCodeView = Utils.findRequiredView(source, R.id.btn_type1_getCode, "method 'onClickEvent'");
        // The debouncing listener ignores a repeat click that arrives while the previous one is
        // still being handled, so a double tap triggers a single onClickEvent.
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        modifyView = Utils.findRequiredView(source, R.id.btn_modiffy, "method 'onClickEvent'");
        modifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, which is why target is cleared as
        // the last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.piv_fPayPwd_phone = null;
        target.piv_fPayPwd_code = null;
        target.piv_fPayPwd_newPayPwd = null;
        target.piv_fPayPwd_sureNewPayPwd = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        modifyView.setOnClickListener(null);
        modifyView = null;

        this.target = null;
    }
}
