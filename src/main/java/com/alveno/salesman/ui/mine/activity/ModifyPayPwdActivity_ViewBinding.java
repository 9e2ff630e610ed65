/*
 * Connects a ModifyPayPwdActivity to its layout. It sets the five text fields and the send-code
 * button, and routes clicks on the send-code button, the modify button and the forget link to
 * onMyBtnClick through debounced listeners. unbind clears the six fields, detaches the three
 * listeners and drops the target, and it may run only once per binding.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;

public class ModifyPayPwdActivity_ViewBinding<T extends ModifyPayPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their listeners; of the three, only the send-code button is
     * also an activity field.
     */
    private View sendCodeView;
    private View modifyPayPwdView;
    private View forgetPayPasswordView;

    @UiThread
    public ModifyPayPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        // The phone field must be a ClearEditText because the activity calls its clear-icon
        // method; a view of another type throws here.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
        target.et_vercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'et_vercode'", EditText.class);
        target.et_psd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'et_psd'", EditText.class);
        target.et_sure_pwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'et_sure_pwd'", EditText.class);
        target.et_oldpaypsd = Utils.findRequiredViewAsType(source, R.id.et_oldpaypsd, "field 'et_oldpaypsd'", EditText.class);
        // The send-code button is looked up once. It serves as the field, after castView confirms
        // it is a Button, and as the click source; the countdown timer needs the field.
        view=Utils.findRequiredView(source, R.id.btn_sendcode_modify_paypwd, "field 'btn_sendcode_modify_paypwd' and method 'onMyBtnClick'");
        target.btn_sendcode_modify_paypwd = Utils.castView(view, R.id.btn_sendcode_modify_paypwd, "field 'btn_sendcode_modify_paypwd'", Button.class);
        sendCodeView = view;
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyBtnClick(v);
            }
        });
        // The modify button and the forget link need no field, but a missing id still throws,
        // naming the method it serves.
        view=Utils.findRequiredView(source, R.id.btn_modify_paypwd, "method 'onMyBtnClick'");
        modifyPayPwdView = view;
        modifyPayPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyBtnClick(v);
            }
        });
        view=Utils.findRequiredView(source, R.id.tv_forgetpayPassword, "method 'onMyBtnClick'");
        forgetPayPasswordView = view;
        forgetPayPasswordView.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.et_phone = null;
        target.et_vercode = null;
        target.et_psd = null;
        target.et_sure_pwd = null;
        target.et_oldpaypsd = null;
        target.btn_sendcode_modify_paypwd = null;

        // Removing the listeners drops the chain from each view back to the activity held by the
        // anonymous listeners.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        modifyPayPwdView.setOnClickListener(null);
        modifyPayPwdView = null;
        forgetPayPasswordView.setOnClickListener(null);
        forgetPayPasswordView = null;

        this.target = null;
    }
}
