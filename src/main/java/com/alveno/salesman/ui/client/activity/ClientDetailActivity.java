/*
 * Shows one client's details fetched from the server. onCreate inflates the layout and reads the
 * client ID passed as the "bean" intent extra. Only when that ID is non-empty does
 * loadClientDetail post it, encoded by RequestBuilder, as JSON behind a loading dialog. A response
 * with business code 1 stores the returned bean in clientDetail, and showClientDetail copies its
 * fields into the bound views; any other code shows the server's message, and a response with no
 * content shows a generic busy notice.
 */
package com.alveno.salesman.ui.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.client.bean.ClientDetailBean;
import com.alveno.salesman.utils.ImageLoaderHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 客户详情
 */

public class ClientDetailActivity extends BaseActivity {

    @BindView(R.id.tv_client_detail_shop_name)
    TextView tv_client_detail_shop_name;
    @BindView(R.id.tv_client_detail_type)
    TextView tv_client_detail_type;
    @BindView(R.id.tv_client_detail_name)
    TextView tv_client_detail_name;
    @BindView(R.id.tv_client_detail_phone)
    TextView tv_client_detail_phone;
    @BindView(R.id.tv_client_detail_ship_address)
    TextView tv_client_detail_ship_address;
    @BindView(R.id.tv_client_detail_address)
    TextView tv_client_detail_address;
    @BindView(R.id.tv_client_detail_locate_address)
    TextView tv_client_detail_locate_address;
    @BindView(R.id.ll_client_detail)
    LinearLayout ll_client_detail;
    @BindView(R.id.im_client_detail)
    ImageView im_client_detail;

    /**
     * Empty until initView reads the intent extra; when no extra is passed it ends up null and
     * nothing is requested.
     */
    public String clientId = "";
    /**
     * Null until a successful response arrives; showClientDetail returns early while it is still
     * null.
     */
    public ClientDetailBean clientDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_detail);
        initView();
    }

    private void initView() {
        initToolbarTitle("客户详情");
        setLeftIconVisibility(View.VISIBLE);
        // The extra must be a String; any other Serializable type makes this cast throw.
        clientId = (String) getIntent().getSerializableExtra("bean");
        if (!TextUtils.isEmpty(clientId)) {
            loadClientDetail();
        }
    }

    @Override
    public void onClickEvent(View v) {

    }


    private void loadClientDetail() {
        LoadingDialog.show(this, true);
        String url = ApiEndpoints.getInstance().getUpdateBindCardCodePath();
        String json = RequestBuilder.getInstance().encodeSmId(clientId);
        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(json.toString()).execute(new BaseCallback<BaseResponse<ClientDetailBean>>(this) {

            @Override
            public void onSuccess(BaseResponse<ClientDetailBean> response, Call call, Response resp) {
                // There are three outcomes: no content gives a generic toast, businessCode 1
                // stores and renders the data, and any other code shows the server's message.
                if (response.content != null) {
                    int code = response.content.businessCode;
                    String message = response.content.message;
                    if (code == 1) {
                        clientDetail = response.content.data;
                        showClientDetail();
                    } else {
                        ClientDetailActivity.this.showToast(message);
                    }
                } else {
                    ClientDetailActivity.this.showToast("服务器繁忙");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent callback handles the failure first, then ErrorHandler reports it
                // using activity from the base callback.
                super.onError(call, response, e);
                ErrorHandler.handleError(ClientDetailActivity.this.getContext(), response, activity);
            }
        });

    }

    /**
     * The null guard makes a call before the data arrives harmless.
     */
    private void showClientDetail() {
        if (clientDetail == null) return;
        tv_client_detail_shop_name.setText(clientDetail.getSupermarketName());
        tv_client_detail_type.setText(clientDetail.getTermainnalTypeName());
        tv_client_detail_name.setText(clientDetail.getLinkman());
        tv_client_detail_phone.setText(clientDetail.getPhone());
        tv_client_detail_ship_address.setText(clientDetail.getAddress());
        // The house-number row and the located-address row are both filled from getBetterAddress,
        // while the ship-address row uses getAddress.
        tv_client_detail_address.setText(clientDetail.getBetterAddress());
        tv_client_detail_locate_address.setText(clientDetail.getBetterAddress());
        // A non-empty door image URL is loaded through ImageLoaderHelper, and otherwise the
        // default drawable is shown; the photo container is made visible in both branches.
        if (!TextUtils.isEmpty(clientDetail.getDoor())) {
            ll_client_detail.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance(this).display(im_client_detail, clientDetail.getDoor());
        } else {
            ll_client_detail.setVisibility(View.VISIBLE);
            im_client_detail.setImageResource(com.alveno.salesman.R.drawable.moren);
        }
    }
}
