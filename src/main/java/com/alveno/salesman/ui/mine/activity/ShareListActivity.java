/*
 * Lists the friends the current salesman has invited, in pages of 20, with pull-to-refresh and
 * load-more on a RecyclerView. Every request goes through loadPage, which posts the salesman id,
 * pageIndex and pageSize; when the reply has a businessCode of 1 it hands the data to
 * showShareData. A refresh replaces the list, and any other load appends the page. pageIndex and
 * isRefreshing are shared by the refresh listener, the load-more listener and the callbacks:
 * refresh sets pageIndex back to 1, load-more raises it before the call, and a failed load-more
 * lowers it again. Paging stops once the adapter's count reaches the reply's totalRecord.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.adapter.ShareAdapter;
import com.alveno.salesman.ui.mine.bean.ShareBean;
import com.alveno.salesman.ui.mine.bean.ShareItemBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 推荐好友列表
 */
public class ShareListActivity extends BaseActivity {

    @BindView(R.id.swipe_share)
    SwipeRefreshLayout swipelayout;

    @BindView(R.id.recycle_share)
    RecyclerView recyclerview;
    @BindView(R.id.tv_num)
    TextView tv_num;//人数
    @BindView(R.id.tv_money)
    TextView tv_money;//交易额

    private ShareAdapter adapter;

    /**
     * Set only by the pull-to-refresh listener. Whichever callback handles the reply clears it and
     * hides the spinner.
     */
    private boolean isRefreshing = false;
    /**
     * The first load from initView uses pageIndex 1. loadNextPage increments it, and
     * pull-to-refresh resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total taken from the latest reply and compared with the adapter count to end load-more. It
     * is -1 until a reply arrives.
     */
    private int totalRecord = -1;//数据多少条
    private int totalNum,totalMoney;//总人数；统计多少交易额；
    private int itemCount = -1;
    private int selectedIndex = -1;

    private List<ShareItemBean> shareItems = new ArrayList<>();
    private UserInfo userInfo;
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_list);

        initView();
    }

    public void initView() {
        initToolbar("受邀好友列表", R.drawable.title_niv_back, 0);

        userInfo = App.getInstance().getUserInfo();

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the same shareItems list that showShareData clears and refills on
        // refresh.
        adapter = new ShareAdapter(this, R.layout.share_list_item, shareItems);
        recyclerview.setAdapter(adapter);

        adapter.setPageSize(pageSize);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        });
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                isRefreshing = true;
                loadPage(true);
            }
        });

        setEmptyAndErrorView(recyclerview);
        // The first load is treated as a refresh, so it fills the list instead of appending to it.
        loadPage(true);
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void loadNextPage() {
        // For example, with two pages loaded, pageIndex goes from 2 to 3 and the request asks for
        // the third block of 20 rows.
        pageIndex += 1;
        loadPage(false);
    }

    private void loadPage(final boolean refresh) {
        ApiEndpoints endpoints = ApiEndpoints.getInstance();
        String url = endpoints.getShareListUrl;
        // The request carries the salesman id together with the current pageIndex and pageSize.
        String paramsJson = RequestBuilder.getInstance().encodePagedBySaleManIdAlt(userInfo.sm_saleman_id, pageIndex, pageSize);
        HttpClient.post(url)
                .tag(this)
                .upJson(paramsJson.toString())
                .execute(new BaseCallback<BaseResponse<ShareBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ShareBean> data, Call call, Response response) {
                        // A reply with no content shows a generic busy toast. A businessCode other
                        // than 1 shows the server message and keeps the current list.
                        if (data.content != null) {
                            int bCode = data.content.businessCode;
                            String msg = data.content.message;

                            if (bCode == 1) {
                                shareBean = data.content.data;
                                showShareData(refresh);
                            } else {
                                showToast(msg);
                            }
                        } else {
                            showToast("服务器繁忙");
                        }
                        // A refused or empty reply ends the pull too.
                        if (isRefreshing) {
                            isRefreshing = false;
                            swipelayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ErrorHandler.handleError(context, response, activity);
                        // The failed page is asked for again by the next load-more.
                        if (!refresh) pageIndex -= 1;
                        // On any failure the adapter switches to the error view, and
                        // notifyItemChanged on position 0 redraws that first row.
                        adapter.setEmptyView(errorView);
                        adapter.notifyItemChanged(0, 0);
                        if (isRefreshing) {
                            isRefreshing = false;
                            swipelayout.setRefreshing(false);
                        }
                    }
                });
    }
    //展示数据
    private void showShareData(boolean refresh){
        if (shareBean != null){
            totalNum = shareBean.total_num;
            totalMoney = shareBean.total_money;
            // The totals are written only when the invitee count is positive, so a zero count
            // leaves the labels as they were.
            if (totalNum>0){
                tv_num.setText("" + totalNum);
                tv_money.setText("" + totalMoney);
            }
            if (refresh) {
                // On refresh the old items are dropped. New items are added only when resultList
                // is non-null and non-empty.
                shareItems.clear();
                if (null != shareBean.resultModel.resultList && !shareBean.resultModel.resultList.isEmpty()) {
                    shareItems.addAll(shareBean.resultModel.resultList);
                    adapter.setNewData(shareItems);
                }
            } else {
                adapter.addData(shareBean.resultModel.resultList);
            }
            if (isRefreshing) {
                isRefreshing = false;
                swipelayout.setRefreshing(false);
            }

            // For example, with totalRecord 45 and 20 items per page, counts of 20 and 40 keep
            // load-more open, and the third page bringing the count to 45 ends it.
            itemCount = adapter.getItemCount();
            totalRecord = shareBean.resultModel.totalRecord;

            if (itemCount >= totalRecord) {
                adapter.loadMoreEnd();
            }
        }
        // This check runs even when shareBean is null, so an adapter with no items always ends on
        // the empty view.
        if (adapter.getItemCount() < 1)
            adapter.setEmptyView(emptyView);

    }
}
