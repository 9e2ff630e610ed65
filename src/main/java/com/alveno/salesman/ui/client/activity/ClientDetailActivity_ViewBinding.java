/*
 * Attaches ClientDetailActivity's nine display views: the text rows for shop, type, contact, phone
 * and three addresses, plus the photo container and its image. The constructor looks each one up
 * by ID under the source view and assigns it to the activity's field. It must run before
 * showClientDetail writes to those fields, and unbind releases them once afterwards.
 */
package com.alveno.salesman.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

/**
 * 客户详情
 */

public class ClientDetailActivity_ViewBinding<T extends ClientDetailActivity> implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
     */
    protected T target;

    /**
     * Each lookup requires the view to exist with the given type, so a layout missing any of these
     * IDs makes construction fail with the quoted field description rather than leave a null field
     * behind.
     */
    @UiThread
    public ClientDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_client_detail_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_shop_name, "field 'tv_client_detail_shop_name'", TextView.class);//店名
        target.tv_client_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_type, "field 'tv_client_detail_type'", TextView.class);//类型
        target.tv_client_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_name, "field 'tv_client_detail_name'", TextView.class);//联系人
        target.tv_client_detail_phone = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_phone, "field 'tv_client_detail_phone'", TextView.class);//电话
        target.tv_client_detail_ship_address = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_ship_address, "field 'tv_client_detail_ship_address'", TextView.class);//送货地址
        target.tv_client_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_address, "field 'tv_client_detail_address'", TextView.class);//门牌号地址
        target.tv_client_detail_locate_address = Utils.findRequiredViewAsType(source, R.id.tv_client_detail_locate_address, "field 'tv_client_detail_locate_address'", TextView.class);//定位地址
        target.ll_client_detail = Utils.findRequiredViewAsType(source, R.id.ll_client_detail, "field 'll_client_detail'", LinearLayout.class);//照牌号照片显示
        target.im_client_detail = Utils.findRequiredViewAsType(source, R.id.im_client_detail, "field 'im_client_detail'", ImageView.class);//照牌号照片

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind throws here, because the target was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The same nine fields set by the constructor are nulled, so the activity holds no view
        // references afterwards.
        target.tv_client_detail_shop_name = null;
        target.tv_client_detail_type = null;
        target.tv_client_detail_name = null;
        target.tv_client_detail_phone = null;
        target.tv_client_detail_ship_address = null;
        target.tv_client_detail_address = null;
        target.tv_client_detail_locate_address = null;
        target.ll_client_detail = null;
        target.im_client_detail = null;
        // Dropping the target last is what arms the check against a second unbind.
        this.target = null;
    }
}
