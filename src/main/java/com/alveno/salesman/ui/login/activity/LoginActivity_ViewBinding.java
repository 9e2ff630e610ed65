/*
 * Connects each LoginActivity field to the view with its resource id inside source, and clears
 * those fields again. The constructor looks up all fifteen views. findRequiredView and
 * findRequiredViewAsType throw if an id is missing or the view has the wrong type, and the quoted
 * field name goes into the message. unbind nulls every field and then the stored target, so a
 * second call finds null and throws IllegalStateException.
 */
package com.alveno.salesman.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.PersonalItemView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cet_phone = Utils.findRequiredViewAsType(source, R.id.cet_phone_login, "field 'cet_phone'", ClearEditText.class);
    target.cet_inputCode = Utils.findRequiredViewAsType(source, R.id.cet_inputcode_login, "field 'cet_inputCode'", ClearEditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.btn_sendCode = Utils.findRequiredViewAsType(source, R.id.btn_sendcode_login, "field 'btn_sendCode'", Button.class);
    target.piv_set_huanjing = Utils.findRequiredViewAsType(source, R.id.piv_set_huanjing, "field 'piv_set_huanjing'", PersonalItemView.class);
    target.vercode = Utils.findRequiredViewAsType(source, R.id.vercode_login, "field 'vercode'", TextView.class);
    target.rb_username = Utils.findRequiredViewAsType(source, R.id.rb_username_login, "field 'rb_username'", RadioButton.class);
    target.rb_vercode = Utils.findRequiredViewAsType(source, R.id.rb_vercode_login, "field 'rb_vercode'", RadioButton.class);
    // The two indicators are plain View fields, so they use findRequiredView with no type
    // argument.
    target.username_indicator = Utils.findRequiredView(source, R.id.ghs_indicator, "field 'username_indicator'");
    target.vercode_indicator = Utils.findRequiredView(source, R.id.fwz_indicator, "field 'vercode_indicator'");
    target.cet_psd = Utils.findRequiredViewAsType(source, R.id.cet_psd_login, "field 'cet_psd'", ClearEditText.class);
    target.ll_psd_container = Utils.findRequiredViewAsType(source, R.id.ll_psd_container, "field 'll_psd_container'", LinearLayout.class);
    target.ll_vercode_container = Utils.findRequiredViewAsType(source, R.id.ll_vercode_container, "field 'll_vercode_container'", LinearLayout.class);
    target.tv_forgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetPwd, "field 'tv_forgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the bound views once unbind runs.
    target.cet_phone = null;
    target.cet_inputCode = null;
    target.btn_login = null;
    target.btn_register = null;
    target.btn_sendCode = null;
    target.piv_set_huanjing = null;
    target.vercode = null;
    target.rb_username = null;
    target.rb_vercode = null;
    target.username_indicator = null;
    target.vercode_indicator = null;
    target.cet_psd = null;
    target.ll_psd_container = null;
    target.ll_vercode_container = null;
    target.tv_forgetPwd = null;

    this.target = null;
  }
}
