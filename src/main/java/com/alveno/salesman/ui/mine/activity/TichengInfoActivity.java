/*
 * Fetches one month's commission records for the logged-in salesperson from the server, page by
 * page, and shows them under a header that carries the month's total. initView reads the month
 * from the launching intent, builds the list, header and listeners, then starts the first load.
 * loadPage moves the shared page counter, posts salesman id, month, page and pageSize as JSON, and
 * on success hands the rows to updateList, which either replaces or appends them. A failed
 * load-more moves the counter back so the next scroll retries that page.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.adapter.TichengDetailAdapter;
import com.alveno.salesman.ui.mine.bean.TiChengInfoWarpRes;
import com.alveno.salesman.ui.mine.bean.TichengBean;
import com.alveno.salesman.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows one month's commission records as a paged list. Pull-to-refresh and load-more both go
 * through loadPage with a different flag.
 */
public class TichengInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refresh_tichengInfo)
    SwipeRefreshLayout refresh_tichengInfo;
    @BindView(R.id.recycle_tichengInfo)
    RecyclerView recycle_tichengInfo;
    boolean loaded = false;
    private List<TichengBean> tichengList = new ArrayList<>();
    TichengDetailAdapter adapter;
    /**
     * Number of the page last requested; it starts at 0, so the first loadPage(false) from
     * initView asks for page 1, and pageSize rows are asked for with every request.
     */
    public int page = 0;
    public int pageSize =20;
    /**
     * Lives in the header view inflated in initView, not in the activity layout; each successful
     * response rewrites it with the month's total.
     */
    TextView totalCommissionView;
    UserInfo userInfo;
    String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticheng_info);
        initView();
    }


    public void initView() {

        // 获取数据
        month =  (String)getIntent().getExtras().get("bean");


        // 标题
        if(!TextUtils.isEmpty(month)) {
            // Only a month with a dash gets a title: each dash becomes 年 and 月 is appended, so a
            // value shaped yyyy-MM becomes yyyy年MM月. An empty month or one without a dash leaves
            // initToolbar uncalled.
            if(month.contains("-")) {
                String mon = month.replace("-", "年");
                initToolbar(mon + "月", R.drawable.title_niv_back, 0);
            }
        }

        recycle_tichengInfo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TichengDetailAdapter(getContext(),
                R.layout.item_tichenginfo, tichengList);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        recycle_tichengInfo.setAdapter(adapter);
        refresh_tichengInfo.setOnRefreshListener(this);
        setEmptyAndErrorView(recycle_tichengInfo);
        // Inflated with no parent and added as the adapter's header, so it scrolls with the rows.
        View v = getLayoutInflater().inflate(R.layout.headerview_ticheng_info, null);
        totalCommissionView = (TextView) v.findViewById(R.id.tv_tichengInfo_title);
        adapter.addHeaderView(v);
        adapter.setOnLoadMoreListener(this);
        userInfo = App.getInstance()
                .getUserInfo();
        loadPage(false);
    }

    public void loadPage(final boolean refresh) {
        // Refresh restarts at page 1 with no dialog; load-more shows the loading dialog and
        // advances, so after pages 1 and 2 the next scroll asks for page 3.
        if(refresh) {
            this.page = 1;
        }else {
            LoadingDialog.show(this,true);
            this.page++;
        }
        ApiEndpoints.getInstance();
        String url = ApiEndpoints.commDetByDate;
        String jsonParam = RequestBuilder.getInstance().encodeDatedPage(userInfo.sm_saleman_id,month,this.page,pageSize);
        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(jsonParam).execute(new BaseCallback<BaseResponse<TiChengInfoWarpRes>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<TiChengInfoWarpRes> response,
                          Call call,
                          Response rawResponse) {
                // Only businessCode 1 updates the list and total; any other code shows the server
                // message and stops the spinner.
                if (response.content.businessCode == 1) {
                    refresh_tichengInfo.setRefreshing(false);
                    List<TichengBean> list = response.content.data.resultList;
                    TichengInfoActivity.this.updateList(list,refresh);
                    totalCommissionView.setText("共￥" + CommonUtils.formatMoney(response.content.data.total_commission));
                    // Once the page just fetched reaches totalPage, loadMoreEnd stops further
                    // load-more calls: with totalPage 3 the third page ends it, and a totalPage of
                    // 0 ends it on page 1.
                    if (page >= response.content.data.totalPage) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    refresh_tichengInfo.setRefreshing(false);
                    showToast(response.content.message);
                }
            }

            @Override
            public void onError(Call call,Response response,Exception e) {
                super.onError(call,response,e);
                ErrorHandler.handleError(getContext(), response, activity);
                // On failure the adapter gets errorView and the spinner is stopped; a failed
                // load-more steps back, so the next one asks for the same page.
                if (!refresh) page--;
                adapter.setEmptyView(errorView);
                // After the empty view is swapped for errorView, position 0 is rebound with
                // payload 0.
                adapter.notifyItemChanged(0, 0);
                refresh_tichengInfo.setRefreshing(false);
            }
        });
    }

    /**
     * isRefresh: true goes to adapter.setNewData, false to adapter.addData. Only a null list
     * shows the empty view and toast; an empty list is passed on as is.
     */
    public void updateList(List<TichengBean> tichengBean,Boolean isRefresh) {
        if(tichengBean != null){
            if(isRefresh)
                adapter.setNewData(tichengBean);
            else
                adapter.addData(tichengBean);
        }else{
            adapter.setEmptyView(emptyView);
            showToast("暂无数据");
        }

    }

    @OnClick(R.id.img_right)
    public void onMineClick(View view) {
        // The img_right case takes no action; clicks reach this method through the binding's click
        // listener.
        switch (view.getId()){
            case R.id.img_right:
                break;

        }
    }
    @Override
    public void onClickEvent(View view){

    }


    @Override
    public void onRefresh() {
        // A pull restarts from page 1, and updateList then replaces the rows instead of appending.
        loadPage(true);
    }


    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this as the list nears its end; it fetches page + 1 and appends it.
        loadPage(false);
    }
}
