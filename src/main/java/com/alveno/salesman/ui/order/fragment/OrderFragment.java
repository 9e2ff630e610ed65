/*
 * Shows the salesman's orders as a paged list grouped under month headers, with pull-to-refresh,
 * load-more on scroll, a text search and, for accounts that are not username logins, a popup that
 * switches the order-type filter. Every load goes through loadOrders, which posts the salesman id,
 * page, search text and filterType. On success it hands the JSON array to renderOrders.
 * renderOrders merges the array into orders, regroups all of them by month with groupByDate, and
 * replaces the adapter data with one expandable section per month. pageNum and totalPages are
 * shared by the refresh, scroll and load-more paths.
 */
package com.alveno.salesman.ui.order.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.callback.StringCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.order.MyLinearLayoutManager;
import com.alveno.salesman.ui.order.adapter.OrderMultiAdapter;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;
import com.alveno.salesman.ui.order.bean.OrderBean;
import com.alveno.salesman.ui.order.bean.OrderBeanSection;
import com.alveno.salesman.ui.order.bean.OrderListBean;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.widget.AutoEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_order)
    SwipeRefreshLayout swipelayout;
    @BindView(R.id.et_main_search)
    AutoEditText et_main_search;
    @BindView(R.id.ll_touchLayout)
    LinearLayout ll_touchLayout;
    TextView titleView;
    OrderMultiAdapter adapter;
    /**
     * filterItemClickListener picks these by popup row position; each is the order_type code the
     * order list request sends for it.
     */
    private final int FILTER_ALL = -1;// 全部订单
    private final int FILTER_AGENT = 2;// 代下单
    private final int FILTER_SELF = 1;// 自主下单
    /**
     * loadData overwrites this before the first request: username logins are fixed to FILTER_AGENT
     * and get no filter popup.
     */
    int filterType = FILTER_ALL;
    /**
     * Raw orders from every page loaded since the last first-page load; each render regroups the
     * whole list rather than only the new page.
     */
    List<OrderListBean> orders;
    ArrayList<MultiItemEntity> sectionItems;
    public MyLinearLayoutManager layoutManager;
    /**
     * pageNum is the 1-based page last requested; totalPages is taken from the most recent
     * successful response and stays 0 until then.
     */
    private int pageNum = 1, pageSize = 20, totalPages = 0;
    PopupWindow popupWindow;
    /**
     * Row positions match the order of the labels built in filterClickListener. Any pick restarts
     * from page 1 and forces the loading dialog even when orders are already shown.
     */
    AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    filterType = FILTER_ALL;
                    titleView = setTitleWithAction("全部订单", R.drawable.spinner, filterClickListener);

                    break;
                case 1:
                    filterType = FILTER_AGENT;
                    titleView = setTitleWithAction("代下单", R.drawable.spinner, filterClickListener);
                    break;
                case 2:
                    filterType = FILTER_SELF;
                    titleView = setTitleWithAction("自主下单", R.drawable.spinner, filterClickListener);
                    break;
            }
            popupWindow.dismiss();
            loadOrders(false, true);

        }
    };
    /**
     * Does nothing for username logins, so their list always stays on the agent-order filter that
     * loadData set.
     */
    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!App.getInstance().isUsernameLogin()) {
                List<String> orderTypes = new ArrayList<>(3);
                orderTypes.add("全部订单");
                orderTypes.add("代下单");
                orderTypes.add("自主下单");
                popupWindow = DialogUtils.showOrderSearchListPopup(1, titleView, getActivity(), new SimpleListAdapter<String>(getActivity(), orderTypes, R.layout.item_textview) {
                    @Override
                    public void bindItem(ViewHolder viewHolder, String s) {
                        viewHolder.setText(R.id.textView, s);
                    }
                }, filterItemClickListener);
            }
        }
    };

    /**
     * Buckets orders by their orderMonth string and keeps months in first-seen order through
     * LinkedHashMap, so section order follows server order. For example, months A, B, A give keys
     * A and B, with two orders under A. A null list yields an empty map.
     */
    public static Map groupByDate(List list) {
        Map map = new LinkedHashMap();
        for (int i = 0; list != null && i < list.size(); i++) {
            OrderListBean order = (OrderListBean) list.get(i);
            String createTime = order.orderMonth;
            if (TextUtils.isEmpty(createTime)) {
                // Orders without a month all share this placeholder key and so end up in one
                // section.
                createTime = "XXXX年XX月";
            }
            if (map.containsKey(createTime)) {
                List tempList = (List) map.get(createTime);
                tempList.add(order);
            } else {
                List tempList = new ArrayList();
                tempList.add(order);
                map.put(createTime, tempList);
            }
        }
        Log.i("BBBB", "map-->" + map.toString());
        return map;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_order, parent, false);
    }

    @Override
    protected void loadData() {
        // Only non-username logins get a tappable title that opens the filter popup.
        if (!App.getInstance().isUsernameLogin()) {
            titleView = setTitleWithAction("全部订单", R.drawable.spinner, filterClickListener);
            filterType = FILTER_ALL;
        } else {
            titleView = setTitleText("全部订单");
            filterType = FILTER_AGENT;
        }
        layoutManager = new MyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        et_main_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData();
                }
                return false;
            }
        });
        orders = new ArrayList();
        sectionItems = new ArrayList<>();
        adapter = new OrderMultiAdapter(sectionItems);
        mRecyclerView.setAdapter(adapter);
        swipelayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setPageSize(pageSize);
        setEmptyAndErrorView(mRecyclerView);
        // Loads page 1 without a forced dialog; onBefore still shows it because the list is empty
        // while the fragment is visible.
        loadOrders(false);

        // Acts as a fallback trigger for the next page when scrolling stops on the last row. For
        // example, with totalPages 3 and pageNum 1, reaching the end calls loadNextPage for page
        // 2. With totalPages 1 it only marks load-more as ended.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = adapter == null ? 0 : adapter.getItemCount();
                    // More than one item is required, so an empty or header-only list does not
                    // page.
                    if (itemCount > 1 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                        if (totalPages > 1 && pageNum < totalPages) {
                            loadNextPage();
                        } else adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * With loadMore false the request restarts at page 1 and the result replaces the list; with
     * true, pageNum must already hold the next page and the result is appended. Passing true as
     * forceLoading shows the loading dialog even when orders are on screen.
     */
    public void loadOrders(boolean loadMore, boolean... forceLoading) {
        if (!loadMore) pageNum = 1;
        CommonUtils.toggleSoftInput(et_main_search, false);
        String sm_saleman_id = App.getInstance().getUserInfo().sm_saleman_id;
        // No date, status or payment filter (-1); the search text is matched as an order number (0).
        String body = RequestBuilder.getInstance().encodeOrderList(sm_saleman_id, pageSize, pageNum,
                et_main_search.getText().toString().trim(), filterType, -1, -1, -1, 0, App.getInstance().getUserInfo().userType);
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance().getOrderListUrl())
                .tag(this).upJson(body);
        request.execute(new StringCallback() {
            @Override
            public void onBefore(PostRequest postRequest) {
                // Shows the dialog only for the first visible load of an empty list, or when a
                // caller forces it; refreshes and later pages rely on the swipe or load-more
                // indicators.
                if ((OrderFragment.this.getUserVisibleHint() && orders.size() == 0) || (forceLoading.length > 0 && forceLoading[0])) {
                    LoadingDialog.show(OrderFragment.this.getActivity(), true);
                }
                super.onBefore(postRequest);
            }

            @Override
            public void onSuccess(String response, Call call, Response response2) {
                swipelayout.setRefreshing(false);
                String data = ErrorHandler.getData(response);
                // The server's page count replaces the field on each response, so filter or search
                // changes also change where paging stops.
                int totalPages = ErrorHandler.getTotalPages(response);
                OrderFragment.this.totalPages = totalPages;
                renderOrders(data, loadMore);
                // For example, after page 2 of 2 the adapter stops offering load-more.
                if (pageNum >= totalPages) adapter.loadMoreEnd();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed next page is asked for again by the next load-more.
                if (loadMore) pageNum--;
                ErrorHandler.handleError(getContext(), response, activity);
                // The error view replaces the empty view, so an empty list after a failure shows
                // the error layout.
                adapter.setEmptyView(errorView);
                adapter.notifyItemChanged(0, 0);
                swipelayout.setRefreshing(false);
            }
        });
    }

    /**
     * 搜索
     */
    @OnClick(R.id.tv_search)
    void searchData() {
        loadOrders(false, true);
    }

    @Override
    public void onRefresh() {
        // Also re-sends the page size to the adapter, which is what re-enables load-more after an
        // earlier loadMoreEnd.
        pageNum = 1;
        adapter.setPageSize(pageSize);
        loadOrders(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    /**
     * The increment happens before the request; onError undoes it if the page fails.
     */
    public void loadNextPage() {
        pageNum++;
        loadOrders(true);
    }

    /**
     * result is the data array extracted from the response body. An empty string clears the list
     * and shows the empty view.
     */
    public void renderOrders(String result, boolean loadMore) {
        // This path also clears the screen on a load-more that returns nothing.
        if (TextUtils.isEmpty(result)) {
            adapter.setEmptyView(emptyView);
            sectionItems.clear();
            adapter.setNewData(sectionItems);
            adapter.notifyDataSetChanged();
            showToast("暂无数据");
            return;
        }
        // The JSON array is parsed into OrderListBean entries, and only orderNo, smName, status,
        // totalAmount and createTime are copied into each row.
        List<OrderListBean> tempOrders = JSON.parseArray(result.toString(), OrderListBean.class);
        if (loadMore) {
            orders.addAll(tempOrders);
        } else {
            orders.clear();
            orders.addAll(tempOrders);
        }
        // Regrouping the full list means a month split across two pages merges back into one
        // section.
        Map groupByDate = groupByDate(orders);
        ArrayList<MultiItemEntity> tempData = new ArrayList<>();
        for (Object d : groupByDate.keySet()) {
            OrderBeanSection section = new OrderBeanSection((String) d);
            List lists = (List) groupByDate.get(d);
            Log.i("BBBB", "lists-->" + lists.toString());
            for (OrderListBean b : (List<OrderListBean>) lists) {
                OrderBean orderBean = new OrderBean(b.orderNo, b.smName, b.status, b.totalAmount, b.createTime);
                section.addSubItem(orderBean);
            }
            tempData.add(section);
        }
        // The adapter gets the fully regrouped list, and only the last month section is expanded,
        // because the newest page's orders land there.
        if (loadMore) {
            sectionItems.addAll(tempData);
            adapter.setNewData(tempData);
            adapter.loadMoreComplete();
            adapter.expand(groupByDate.keySet().size() - 1, false);
        } else {
            sectionItems.clear();
            sectionItems.addAll(tempData);
            adapter.setNewData(tempData);
            // After a first-page load only the first month section starts expanded.
            adapter.expand(0, false);
        }
    }
}
