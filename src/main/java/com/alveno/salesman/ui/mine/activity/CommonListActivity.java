/*
 * Shows one paged money-record list (deposit, commission, withdraw or income), chosen by the
 * "type" intent extra. initList() picks the toolbar and adapter for listType, registers this
 * activity for pull-to-refresh and load-more, then loads the first page. loadPage() posts the body
 * from getRequestParams() to the URL from getRequestUrl(); both read listType and pageIndex. On
 * success it parses the rows and page count and hands the rows to showList(), which replaces the
 * rows on refresh and appends them otherwise. getAdapter() chooses by listType and returns null
 * until initList() has built the adapters.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.callback.StringCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.mine.adapter.MoneyRecordAdapter;
import com.alveno.salesman.ui.mine.adapter.TichengAdapter;
import com.alveno.salesman.ui.mine.bean.CashDepositeList;
import com.alveno.salesman.ui.mine.bean.MyWalletResponse;
import com.alveno.salesman.ui.mine.bean.ShouZhi;
import com.alveno.salesman.ui.mine.bean.TichengBean;
import com.alveno.salesman.ui.mine.bean.WithDrawRecord;
import com.alveno.salesman.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用的列表界面
 */
public class CommonListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,  BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Values of the "type" extra. listType picks the title, adapter, URL, request body and parser
     * by these.
     */
    public static final int TYPE_DEPOSIT = 0;
    public static final int TYPE_COMMISSION = 1;
    public static final int TYPE_WITHDRAW = 2;
    public static final int TYPE_INCOME = 3;



    @BindView(R.id.recycle_common)
    RecyclerView recycle_common;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;


    /**
     * Serves the deposit, withdraw and income lists; tichengAdapter serves only commissions.
     */
    MoneyRecordAdapter commonAdapter;
    TichengAdapter tichengAdapter;
    MyWalletResponse walletResponse;

    boolean       isLoading = false;

    private List<CashDepositeList> depositList   = new ArrayList<>();
    private List<TichengBean>      commissionList= new ArrayList<>();
    /**
     * showList edits withdrawList in place and then notifies the adapter, so the withdraw adapter
     * has to keep this same list object. The other lists are only the starting data passed to
     * their adapters.
     */
    private List<WithDrawRecord> withdrawList       = new ArrayList<>();
    private List<ShouZhi>          incomeList = new ArrayList<>();

    /**
     * pageIndex counts pages already requested. It is 0 before the first load, which raises it to
     * 1. pageCount stays -1 until a reply arrives, so onLoadMoreRequested() requests nothing before then.
     */
    public int pageIndex  = 0;
    /**
     * Rows per request, and also the divisor parseTotalPages uses.
     */
    public int pageSize   = 20;
    public int pageCount  = -1;
    /**
     * Stays -1 until initList reads the extra. An unknown type matches no case, which leaves
     * commonAdapter null.
     */
    private int listType  = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        initList();
    }


    public void initList() {
        Bundle bundle = getIntent().getExtras();
        listType       = bundle.getInt("type", -1);
        walletResponse = (MyWalletResponse)bundle.getSerializable("myWalletResponse");

        /**
         * 获取类型，初始化界面
         */
        listType       = getIntent().getIntExtra("type", -1);
        // walletResponse is passed only to the deposit adapter.
        walletResponse = (MyWalletResponse)getIntent().getSerializableExtra("myWalletResponse");
        // Only the withdraw list gets a nonzero third icon argument, and that list is the only
        // case where onClickEvent acts on img_right.
        switch (listType) {
            case TYPE_DEPOSIT:
                initToolbar("保证金明细", R.drawable.title_niv_back, 0);
                break;

            case TYPE_COMMISSION:
                initToolbar("佣金明细", R.drawable.title_niv_back, 0);
                break;

            case TYPE_WITHDRAW:
                initToolbar("提现记录", R.drawable.title_niv_back, R.drawable.about);
                break;
            case TYPE_INCOME:
                initToolbar("收支记录", R.drawable.title_niv_back,0);
                break;
                default:
        }

        recycle_common.setLayoutManager(new LinearLayoutManager(this));

        switch (listType) {
            case TYPE_DEPOSIT:
                commonAdapter = new MoneyRecordAdapter(getContext(), R.layout.item_common_list, depositList, listType);
                commonAdapter.setWalletResponse(walletResponse);
                break;

            case TYPE_COMMISSION:
               tichengAdapter = new TichengAdapter(getContext(), R.layout.item_ticheng,commissionList);
                break;

            case TYPE_WITHDRAW:
                commonAdapter = new MoneyRecordAdapter(getContext(), R.layout.item_common_list, withdrawList, listType);
                break;
            case TYPE_INCOME:
                commonAdapter = new MoneyRecordAdapter(getContext(), R.layout.item_common_list, incomeList ,listType);
                break;
                default:
        }
        // Registers this activity with the adapter, whose onLoadMoreRequested() fetches the next page.
        getAdapter().setOnLoadMoreListener(this);
        recycle_common.setAdapter(getAdapter());
        refresh.setOnRefreshListener(this);
        setEmptyAndErrorView(recycle_common);

        // A first, non-refresh load shows the dialog and raises pageIndex from 0 to 1.
        loadPage(false);
    }


    /**
     * On refresh, the page goes back to 1 with no dialog. On load-more, the dialog is shown and
     * pageIndex is raised before getRequestParams reads it, so the request asks for the new page.
     * For example, after two pages pageIndex becomes 3.
     */
    public void loadPage(final boolean isRefresh) {
        if (isRefresh) pageIndex = 1;
        else {
            LoadingDialog.show(this, true);
            pageIndex += 1;
        }

        HttpClient.post(getRequestUrl())  //
                .tag(this)  //
                .upJson(getRequestParams())  //
                .execute(new StringCallback() {

                    @Override public void onSuccess(final String result, Call call, Response response) {

                        // The swipe spinner stops on every reply, whether it came from a refresh
                        // or a load-more.
                        refresh.setRefreshing(false);

                        try {
                            // A business code of 1 marks success. Any other code shows the
                            // server's message and puts up the empty view.
                            if (ErrorHandler.getBusinessCode(result) == 1) {
                                String data;
                                // Income replies hold their rows under content.datalist and give
                                // only a total row count, so they are parsed here. Every other
                                // type uses ErrorHandler's data and total-pages readers.
                                if (listType == TYPE_INCOME) {
                                    data = extractDataList(result);
                                    pageCount = parseTotalPages(result);
                                } else {//保证金及提现等其他的记录界面
                                    data = ErrorHandler.getData(result);
                                    pageCount = ErrorHandler.getTotalPages(result);
                                }
                                // When data is null (for example, an empty income datalist),
                                // parsing produces no list, and showList shows the empty view.
                                showList(data, isRefresh);
                               // Once the current page reaches the count, loadMoreEnd() stops
                               // requesting more.
                               if(pageIndex >= pageCount){
                                   getAdapter().loadMoreEnd();
                               }
                            } else {
                                showToast(ErrorHandler.getMessage(result));
                                getAdapter().setEmptyView(emptyView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the dialog also closes when reading the reply
                            // throws JSONException.
                            LoadingDialog.dismiss();
                        }
                    }

                    // Any transport failure ends load-more on the adapter. A pull-to-refresh still
                    // reloads from page 1.
                    @Override public void onError(Call call, Response response, Exception ex) {
                        super.onError(call, response, ex);
                        ErrorHandler.handleError(getContext(), response, activity);
                        // The failed page counts as not requested.
                        if (!isRefresh) pageIndex -= 1;
                        getAdapter().loadMoreEnd();
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 展示列表
     * @param result
     * @param isRefresh
     */
        public void showList(String result, boolean isRefresh) {
            switch (listType) {
                case TYPE_DEPOSIT:
                    List<CashDepositeList> cashDepositeLists = JSON.parseArray(result, CashDepositeList.class);
                    if (cashDepositeLists != null) {
                        if (isRefresh) {
                            List<CashDepositeList> newList = new ArrayList<>();
                            newList.addAll(cashDepositeLists);
                            commonAdapter.setNewData(newList);
                        } else {
                            List<CashDepositeList> newList = new ArrayList<>();
                            newList.addAll(cashDepositeLists);
                            commonAdapter.addData(newList);
                        }
                    } else commonAdapter.setEmptyView(emptyView);
                    break;

                case TYPE_COMMISSION:
                    List<TichengBean> tichengBeen = JSON.parseArray(result, TichengBean.class);
                    if (tichengBeen != null) {
                        if (isRefresh) tichengAdapter.setNewData(tichengBeen);
                        else tichengAdapter.addData(tichengBeen);
                    } else tichengAdapter.setEmptyView(emptyView);

                    break;
                case TYPE_WITHDRAW:
                    List<WithDrawRecord>  records = JSON.parseArray(result, WithDrawRecord.class);
                    if (records!= null) {
                        // Withdraw rows are changed inside the adapter's own backing list and then
                        // redrawn, instead of going through setNewData or addData.
                        if (isRefresh) withdrawList.clear();
                        withdrawList.addAll(records);
                        commonAdapter.notifyDataSetChanged();
                    } else commonAdapter.setEmptyView(emptyView);
                    break;

                case TYPE_INCOME:
                    List<ShouZhi> shouZhis = JSON.parseArray(result,ShouZhi.class);
                    if (shouZhis != null) {
                        if (isRefresh) {
                            List<ShouZhi> shouZhiList = new ArrayList<>();
                            shouZhiList.addAll(shouZhis);
                            commonAdapter.setNewData(shouZhiList);
                        } else {
                            List<ShouZhi> shouZhiList = new ArrayList<>();
                            shouZhiList.addAll(shouZhis);
                            commonAdapter.addData(shouZhiList);
                        }
                    } else commonAdapter.setEmptyView(emptyView);
                    break;
            }
        }


    @Override public void onClickEvent(View v) {
        switch (v.getId()) {
            // The right-hand icon opens the withdrawal explanation page only on the withdraw list;
            // on other lists the click does nothing.
            case R.id.img_right://提现说明
                switch (listType) {
                    case TYPE_WITHDRAW:
                        IntentUtils.startActivity(getContext(), new WebBean("提现说明", ApiEndpoints.withdrawDescUrl));
                        break;
                }
                break;
        }
    }

    @Override public void onRefresh() {
        // A pull-to-refresh always restarts from page 1 and replaces the rows.
        loadPage(true);
    }

    @Override public void onLoadMoreRequested() {
        // The adapter calls this when the list reaches its end. Nothing is requested once the last
        // known page has loaded, for example pageIndex 3 with pageCount 3.
        if (pageIndex < pageCount) loadPage(false);
    }



    /**
     * Returns null for a listType that matches no case.
     */
    public String getRequestUrl() {
        String url = null;
        switch (listType) {
            case TYPE_DEPOSIT:
                url = ApiEndpoints.getInstance().getGuaranteeDetailedUrl; // 获取保证金详情
                break;

            case TYPE_COMMISSION:
                url = ApiEndpoints.getInstance().getCommissionGrpByDateUrl;  //获取业务员：提成信息
                break;

            case TYPE_WITHDRAW:
                url = ApiEndpoints.getInstance().getWithdrawRecordUrl; // 获取提现记录
                break;
            case TYPE_INCOME:
                url = ApiEndpoints.getInstance().queryUseableUrl;
                break;
        }
        return url;
    }


    /**
     * Builds the paged body from the current salesman id, pageIndex and pageSize, so loadPage has
     * to set pageIndex before calling it. Withdraw and income share one encoder; deposit and
     * commission each use their own.
     */
    public String getRequestParams() {
        String params = null;
        switch (listType) {
            case TYPE_DEPOSIT:      // 获取保证金明细
                params = RequestBuilder.getInstance().encodePagedBySaleManSnake(App.getInstance().getUserInfo().sm_saleman_id, pageIndex, pageSize);
                break;

            case TYPE_COMMISSION:
                params  = RequestBuilder.getInstance().encodePagedSaleMan(App.getInstance().getUserInfo().sm_saleman_id, pageIndex, pageSize);
                break;

            case TYPE_WITHDRAW:
                params = RequestBuilder.getInstance().encodePagedBySaleManId(App.getInstance().getUserInfo().sm_saleman_id, pageIndex, pageSize);
                break;
            case TYPE_INCOME:
                params = RequestBuilder.getInstance().encodePagedBySaleManId(App.getInstance().getUserInfo().sm_saleman_id, pageIndex, pageSize);
    }
        return params;
    }


    /**
     * Any listType other than commission, including an unknown one, gets commonAdapter.
     */
    public BaseQuickAdapter getAdapter() {
        BaseQuickAdapter adapter = null;
        switch (listType) {
            case TYPE_DEPOSIT:
                adapter = commonAdapter;
                break;

            case TYPE_COMMISSION:
                adapter = tichengAdapter;
                break;

            case TYPE_WITHDRAW:
                adapter = commonAdapter;
                break;
            case TYPE_INCOME:
                adapter = commonAdapter;
                break;
            default:
                adapter = commonAdapter;
        }
        return adapter;
    }

    /**
     * 从返回结果中提取列表数据
     */
    public String extractDataList(String response){
        try {
            String content = ErrorHandler.getContent(response);
            JSONObject contentObj = new JSONObject(content);
            JSONArray dataList = contentObj.getJSONArray("datalist");
            if (dataList != null && dataList.length() > 0) {
                return dataList.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取总页数
     */
    public int parseTotalPages(String response){
        int totalPage = 0;
        try {
            String content = ErrorHandler.getContent(response);
            JSONObject contentObj = new JSONObject(content);
            int totalCount = contentObj.optInt("totalcount");
            totalPage = (totalCount % pageSize == 0) ? (totalCount / pageSize) : (totalCount / pageSize + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPage;
    }
}
