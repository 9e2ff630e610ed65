/*
 * Connects an AddNewClientActivity instance to the views of its inflated layout, and later
 * disconnects it. The constructor looks up each view by its resource ID under the given source
 * view, casts it to the expected widget type and stores it straight into the matching field of the
 * target. unbind then nulls those same fields and drops the target. The stored target is the
 * shared state that marks whether the bindings are live, so construction must come first and
 * unbind may run only once.
 */
package com.alveno.salesman.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.WithScrollGridView;

/**
 * 新建客户
 */

public class AddNewClientActivity_ViewBinding<T extends AddNewClientActivity> implements Unbinder {
    /**
     * The bound activity; it is non-null from construction until unbind, which uses null as its
     * "already cleared" marker.
     */
    protected T target;

    /**
     * Runs on the UI thread once a layout containing all these IDs sits under source; a view that
     * is absent or of another type makes the lookup fail with an error quoting the field
     * description, so a renamed field or ID needs its string here updated too.
     */
    @UiThread
    public AddNewClientActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_rightText = Utils.findRequiredViewAsType(source, R.id.tv_rightText, "field 'tv_rightText'", TextView.class);
        target.fl_right = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'fl_right'", FrameLayout.class);
        target.cet_phone_login = Utils.findRequiredViewAsType(source, R.id.cet_phone_login, "field 'cet_phone_login'", ClearEditText.class);//输入该店的联系方式
        target.cet_inputcode_login = Utils.findRequiredViewAsType(source, R.id.cet_inputcode_login, "field 'cet_inputcode_login'", ClearEditText.class);//输入验证码
        target.btn_sendcode_login = Utils.findRequiredViewAsType(source, R.id.btn_sendcode_login, "field 'btn_sendcode_login'", Button.class);
        target.cet_client_pwd = Utils.findRequiredViewAsType(source, R.id.cet_client_pwd, "field 'cet_client_pwd'", ClearEditText.class);//输入密码
        target.cet_client_pwd1 = Utils.findRequiredViewAsType(source, R.id.cet_client_pwd1, "field 'cet_client_pwd1'", ClearEditText.class);//再次输入密码
        target.cet_client_shop_name = Utils.findRequiredViewAsType(source, R.id.cet_client_shop_name, "field 'cet_client_shop_name'", ClearEditText.class);//输入店名
        target.rl_client_type = Utils.findRequiredViewAsType(source, R.id.rl_client_type, "field 'rl_client_type'", RelativeLayout.class);//店的类型布局
        target.tv_client_type = Utils.findRequiredViewAsType(source, R.id.tv_client_type, "field 'tv_client_type'", TextView.class);//选择该店的类型
        target.cet_client_name = Utils.findRequiredViewAsType(source, R.id.cet_client_name, "field 'cet_client_name'", ClearEditText.class);//输入店主
        // rl_client_address is looked up as a LinearLayout despite its prefix, so the activity
        // field must be declared with a type that accepts a LinearLayout.
        target.rl_client_address = Utils.findRequiredViewAsType(source, R.id.rl_client_address, "field 'rl_client_address'", LinearLayout.class);//修改地址布局
        target.tv_client_address = Utils.findRequiredViewAsType(source, R.id.tv_client_address, "field 'tv_client_address'", TextView.class);//选取城市
        target.cet_client_shop_address = Utils.findRequiredViewAsType(source, R.id.cet_client_shop_address, "field 'cet_client_shop_address'", ClearEditText.class);//输入门牌号
        // Unlike the other cet_ fields, cet_locate_address is fetched as a plain TextView, so its
        // declared type must accept a TextView.
        target.cet_locate_address = Utils.findRequiredViewAsType(source, R.id.cet_locate_address, "field 'cet_locate_address'", TextView.class);
        target.btn_get_locate_address = Utils.findRequiredViewAsType(source, R.id.btn_get_locate_address, "field 'btn_get_locate_address'", Button.class);//获取当前定位地址
        target.cet_client_legal_name = Utils.findRequiredViewAsType(source, R.id.cet_client_legal_name, "field 'cet_client_legal_name'", ClearEditText.class);//输入营业执照上所登记的法定代表人
        target.cet_client_code = Utils.findRequiredViewAsType(source, R.id.cet_client_code, "field 'cet_client_code'", ClearEditText.class);//输入营业执照上的注册号
        target.gv_authentic = Utils.findRequiredViewAsType(source, R.id.gv_authentic, "field 'gv_authentic'", WithScrollGridView.class);//公共添加图片
    }

    /**
     * A subclass that overrides unbind must call this version so that these fields still get
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field assigned in the constructor is nulled here one for one, so the activity keeps
        // no view references after unbind; a field added there but not here would stay referenced.
        target.tv_rightText = null;
        target.fl_right = null;
        target.cet_phone_login = null;
        target.cet_inputcode_login = null;
        target.btn_sendcode_login = null;
        target.cet_client_pwd = null;
        target.cet_client_pwd1 = null;
        target.cet_client_shop_name = null;
        target.rl_client_type = null;
        target.tv_client_type = null;
        target.cet_client_name = null;
        target.rl_client_address = null;
        target.tv_client_address = null;
        target.cet_client_shop_address = null;
        target.cet_locate_address = null;
        target.btn_get_locate_address = null;
        target.cet_client_legal_name = null;
        target.cet_client_code = null;
        target.gv_authentic = null;
        // Clearing the target last is what makes any later unbind call hit the check above.
        this.target = null;
    }
}
