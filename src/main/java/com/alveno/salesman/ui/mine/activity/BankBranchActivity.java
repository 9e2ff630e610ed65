/*
 * Lists the bank branches for a city, province and bank card passed in by the caller, and returns
 * either a tapped branch or a branch name the user types. initView reads the IDs from the "bean"
 * bundle, adds a footer row and starts the request. The reply builds a BankBranchAdapter over the
 * returned list. onItemClick tells the footer from a branch row by the null item the footer
 * carries, and finishes with one of two custom result codes under the same extra key.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.mine.adapter.BankBranchAdapter;
import com.alveno.salesman.ui.mine.bean.BankBranchBean;
import com.alveno.salesman.ui.mine.bean.BankBranchListResponse;
import com.alveno.salesman.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类功能:    选择开户银行支行
 */

public class BankBranchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * One key serves both results: a BankBranchBean with RESULT_BRANCH_SELECTED and a String with
     * RESULT_INPUT_OK, so the caller must check the result code before reading the extra.
     */
    public static String EXTRA_BANK_BRANCH_INFO = "bankBranchInfo";
    public static int RESULT_INPUT_OK = 6666;
    public static int RESULT_BRANCH_SELECTED = 7777;
    /**
     * Filled from the caller's bundle in initView and left null when no bundle was sent; all three
     * go into the branch query.
     */
    private String cityId;
    private String provinceId;
    private String bankCardId;
    private List<BankBranchBean> branchList = new ArrayList<>();
    private BankBranchAdapter adapter;
    @BindView(R.id.lv_bankBranch_info)
    ListView lvBankBranchInfo;
    @BindView(R.id.activity_bank_branch)
    LinearLayout activityBankBranch;
    private BankBranchListResponse listResponse;

    @BindView(R.id.ll_emptry)
    LinearLayout ll_emptry;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_branch);
        initView();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Only the view with id finish has a case; any other click does nothing.
            case R.id.finish:
                finish();
                break;
        }
    }

    private void initView() {
        initToolbar("支行信息", R.drawable.title_niv_back, 0);
        // The footer row is where the user types a branch that is not listed. It is added before
        // any adapter is set, which older Android versions require.
        View inflate = getLayoutInflater().inflate(R.layout.bankbranch_footer, null);
        lvBankBranchInfo.addFooterView(inflate);

        // The IDs arrive as a Bundle nested under the extra "bean", not as top-level extras.
        Bundle extras = getIntent().getBundleExtra("bean");
        if (extras != null) {
            cityId = extras.getString("CityID");
            provinceId = extras.getString("ProvinceID");
            bankCardId = extras.getString("BankCardID");
        }

        lvBankBranchInfo.setOnItemClickListener(this);
        loadBranches();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // addFooterView(View) registers the footer with null data, and the wrapping adapter
        // returns that data for the footer position, so a null item means the footer was tapped.
        // Example: with 3 branches, position 3 is the footer and getItem(3) is null.
        if (parent.getAdapter().getItem(position) == null) {
            DialogUtils.showEditTextDialog(this, "", "请填写支行信息", new DialogUtils.TextInputCallback() {
                @Override
                public void onInput(String str) {
                    //处理输入数据的回调
                    if (TextUtils.isEmpty(str)) {
                        showToast("请填写支行信息");
                    } else if (!str.matches("[a-zA-Z\u4e00-\u9fa5]{1,50}")) {
                        showToast("请输入正确的支行信息");
                    } else {
                        //返回editText的字符串数据
                        Intent intent = new Intent();
                        intent.putExtra(BankBranchActivity.EXTRA_BANK_BRANCH_INFO, str);
                        setResult(RESULT_INPUT_OK, intent);  //处理不到支行需要自行添加的情况
                        finish();
                    }
                }
            });
        } else {
            BankBranchBean bankBranchBean = (BankBranchBean) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BANK_BRANCH_INFO, bankBranchBean);
            setResult(RESULT_BRANCH_SELECTED, intent);
            finish();
        }
    }

    private void loadBranches() {
        String url = ApiEndpoints.getInstance().getSubbranchUrl();
        RequestBuilder requestBuilder = RequestBuilder.getInstance();
        // encodeRegionIds builds the JSON body from the three IDs, so they must be read before
        // this call, and initView keeps that order.
        String params = requestBuilder.encodeRegionIds(cityId, provinceId, bankCardId);
        PostRequest request = HttpClient.post(url).tag(this).upJson(params);
        request.execute(new BaseCallback<BaseResponse<BankBranchListResponse>>(this) {
            @Override
            public void onSuccess(BaseResponse<BankBranchListResponse> response, Call call, Response rawResponse) {
                // A reply with null content falls through here with no message.
                if (response.content != null) {
                    switch (response.content.businessCode) {
                        case 1:
                            listResponse = response.content.data;
                            // A missing or empty list makes ll_emptry the empty view, shown in
                            // place of the list; the adapter is still built below.
                            if(listResponse.listData==null||listResponse.listData.size()==0){
                                lvBankBranchInfo.setEmptyView(ll_emptry);
                            }
                            branchList = listResponse.listData;
                            adapter = new BankBranchAdapter(BankBranchActivity.this, branchList, R.layout.bank_city_item);
                            lvBankBranchInfo.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The list has no adapter yet on this path, so ll_error shows as soon as it is
                // set.
                lvBankBranchInfo.setEmptyView(ll_error);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }
}
