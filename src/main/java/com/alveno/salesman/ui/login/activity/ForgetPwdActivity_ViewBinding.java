/*
 * Connects a ForgetPwdActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's field. It also gives both buttons click listeners that
 * forward to onBtnClick. unbind clears those fields and listeners and may run once per binding.
 */
package com.alveno.salesman.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    protected T target;

    private View commitView;
    private View sendCodeView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.et_sure_pwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'et_sure_pwd'", ClearEditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
        target.et_vercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'et_vercode'", ClearEditText.class);
        target.et_psd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'et_psd'", ClearEditText.class);
        // The description string is used in the exception Butter Knife raises if the view is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onBtnClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        commitView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap triggers
        // onBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btn_sendcode_register, "field 'btn_sendcode_register' and method 'onBtnClick'");
        target.btn_sendcode_register = Utils.castView(view1, R.id.btn_sendcode_register, "field 'btn_sendcode_register'", Button.class);
        sendCodeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of acting on views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_sure_pwd = null;
        target.et_phone = null;
        target.et_vercode = null;
        target.et_psd = null;
        target.btn_commit = null;
        target.btn_sendcode_register = null;

        // Listeners are removed so the views no longer reference the activity after unbinding.
        commitView.setOnClickListener(null);
        commitView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;

        this.target = null;
    }
}
