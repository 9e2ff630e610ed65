/*
 * Shows a list of banks fetched from the server and returns the one the user taps to the calling
 * activity. onCreate sets the layout and calls initView, which starts the request and registers
 * the tap listener. A reply with business code 1 builds a BankAdapter over the returned list. A
 * tap puts the chosen BankBean under EXTRA_BANK, sets RESULT_OK and closes the screen.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.mine.adapter.BankAdapter;
import com.alveno.salesman.ui.mine.bean.BankBean;
import com.alveno.salesman.ui.mine.bean.BankListRespose;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类功能:    选择银行
 */

public class BankActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Key under which onItemClick stores the chosen BankBean; the caller reads the result extra
     * with this same key.
     */
    public static String EXTRA_BANK = "bank";
    private List<BankBean> bankList = new ArrayList<>();
    private BankAdapter adapter;
    private BankListRespose bankListResponse;
    @BindView(R.id.lv_bankName)
    ListView lvBankName;

    @BindView(R.id.ll_emptry)
    LinearLayout ll_emptry;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and the reply handler use the views of this layout, so it is set before
        // initView runs.
        super.setContentView(R.layout.activity_bank);
        initView();
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void initView() {
        initToolbar("选择银行", R.drawable.title_niv_back, 0);
        loadBankList();
        lvBankName.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The item comes from the list's own adapter, so position indexes the returned bank list.
        // putExtra accepts the bean only because BankBean is Serializable or Parcelable.
        BankBean bean = (BankBean) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BANK,bean);
        // RESULT_OK lets the caller tell a chosen bank from a back press, which gives
        // RESULT_CANCELED and no extra.
        setResult(RESULT_OK,intent);
        finish();
    }

    private void loadBankList() {
        String url = ApiEndpoints.getInstance().getBankListUrl();
        // The bank list takes no parameters, so an empty string is posted as the JSON body.
        PostRequest request = HttpClient.post(url).tag(this).upJson("");
        request.execute(new BaseCallback<BaseResponse<BankListRespose>>(this) {
            @Override
            public void onSuccess(BaseResponse<BankListRespose> response, Call call, Response rawResponse) {
                try {
                    if (response.content != null) {
                        // Only business code 1 carries data; any other code shows the server's
                        // message and leaves the list as it was.
                        switch (response.content.businessCode) {
                            case 1:
                                bankListResponse = response.content.data;
                                // A missing or empty list makes ll_emptry the list's empty view,
                                // shown in place of rows; the adapter is still built below.
                                if(bankListResponse.listData==null||bankListResponse.listData.size()==0){
                                    lvBankName.setEmptyView(ll_emptry);
                                }
                                bankList = bankListResponse.listData;
                                adapter = new BankAdapter(BankActivity.this, bankList, R.layout.bank_item);
                                lvBankName.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                break;
                            default:
                                showToast(response.content.message);
                                break;
                        }
                    } else {
                        // With no content at all, the message comes from ErrorHandler, which is
                        // given the whole response as text.
                        showToast(ErrorHandler.getErrorMessage(response.toString()));
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply is printed and otherwise dropped, so
                    // the screen stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // No adapter is set on this path, and a ListView treats a null adapter as empty,
                // so ll_error appears at once.
                lvBankName.setEmptyView(ll_error);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }
}
