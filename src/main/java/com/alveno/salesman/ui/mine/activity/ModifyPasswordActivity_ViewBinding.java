/*
 * Connects a ModifyPasswordActivity to its layout. It sets the forget-password TextView and three
 * PersonalItemView fields, and routes clicks on the forget link and the modify button to
 * onMyBtnClick through debounced listeners. unbind clears those fields, detaches both listeners
 * and drops the target, and it may run only once.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    private View forgetPasswordView;
    private View modifyView;



    @UiThread
    public ModifyPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        // One lookup serves both the field and the click listener; castView then checks that the
        // found view is a TextView and throws, naming the field, if it is not.
        view=Utils.findRequiredView(source, R.id.tv_forgetPassword, "field 'tv_forgetPassword' and method 'onMyBtnClick'");
        target.tv_forgetPassword = Utils.castView(view, R.id.tv_forgetPassword, "field 'tv_forgetPassword'", TextView.class);
        forgetPasswordView = view;
        forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyBtnClick(v);
            }
        });
        target.piv_lastPwd = Utils.findRequiredViewAsType(source, R.id.piv_lastPwd, "field 'piv_lastPwd'", PersonalItemView.class);
        target.piv_newPwd = Utils.findRequiredViewAsType(source, R.id.piv_newPwd, "field 'piv_newPwd'", PersonalItemView.class);
        target.piv_SurenewPwd = Utils.findRequiredViewAsType(source, R.id.piv_SurenewPwd, "field 'piv_SurenewPwd'", PersonalItemView.class);
        // The modify button gets no activity field, so its view is kept here only for unbind.
        view=Utils.findRequiredView(source, R.id.btn_modiffy, "method 'onMyBtnClick'");
        modifyView = view;
        modifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyBtnClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_forgetPassword = null;
        target.piv_lastPwd = null;
        target.piv_newPwd = null;
        target.piv_SurenewPwd = null;


        // Detaching the listeners breaks the chain from each view through its anonymous listener
        // back to the activity it captured.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        modifyView.setOnClickListener(null);
        modifyView = null;

        this.target = null;
    }
}
