/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh. Three drop-down filters
 * narrow the list by date, status and payment, and a popup on the title picks the order type.
 * loadData builds each filter list from parallel label/code arrays, wires the menu and list,
 * prepares the popup, then makes the first loadOrders call. Every filter or type change ends in
 * loadOrders, which posts one request for a page of orders and a second for totals, both built
 * from the current selections. The paging state (pageIndex, pageSize, totalPages) is shared by the
 * refresh listener, loadOrders and its callbacks.
 */
package com.alveno.salesman.ui.order.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.order.adapter.GrayFilterAdapter;
import com.alveno.salesman.ui.order.adapter.OrderListAdapter;
import com.alveno.salesman.ui.order.adapter.WhiteFilterAdapter;
import com.alveno.salesman.ui.order.activity.OrderDetailActivity;
import com.alveno.salesman.ui.order.activity.OrderSearchActivity;
import com.alveno.salesman.ui.order.bean.AllOrderBean;
import com.alveno.salesman.ui.order.bean.FilterState;
import com.alveno.salesman.ui.order.bean.OrderCount;
import com.alveno.salesman.ui.order.bean.OrderListItem;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.FormatUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.LogUtils;
import com.alveno.salesman.widget.DropDownMenu;
import com.alveno.salesman.widget.springView.SpringView;
import com.alveno.salesman.widget.springView.container.FooterCreator;
import com.alveno.salesman.widget.springView.container.HeaderCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AllOrderFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Sent in place of a code wherever a value should not narrow the query. It is the first entry
     * of the status, payment and both order-type code arrays, and both request bodies pass it as a
     * fixed argument.
     */
    private final int NO_FILTER = -1;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    @BindView(R.id.rlv_order)
    RecyclerView rlv_order;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.img_center)
    ImageView img_center;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.order_count)
    TextView order_count;
    @BindView(R.id.tv_order_tichen)
    TextView tv_order_tichen;
    @BindView(R.id.order_money)
    TextView order_money;
    private String param1Value;
    private String param2Value;
    //spring下拉刷新上拉加载控件
    private SpringView springView;
    private RecyclerView allOrderRecyclerView;
    private OrderListAdapter orderAdapter;
    /**
     * Order-type code sent with both requests; initSearchPopup replaces it with the first popup
     * entry's code, and the popup click listener replaces it after that.
     */
    int searchType = NO_FILTER;
    /**
     * 1-based; load-more raises it before calling loadOrders, a successful reply overwrites it,
     * and rollbackPage lowers it after a failure.
     */
    private int pageIndex = 1;
    /**
     * Starts at 15 and is replaced by the page size the server returns with each successful page.
     */
    private int pageSize = 15;
    /**
     * -1 means unknown. Every fresh load sets it back to -1 and a successful reply replaces it
     * with totalPage; loadOrders only refuses a page once this is known.
     */
    private int totalPages = -1;

    /**
     * Passed to OrderListAdapter at construction; loadOrders clears it on fresh loads, appends
     * each page, then calls notifyDataSetChanged.
     */
    private List<OrderListItem> orderList = new ArrayList<>();
    //查询条件
    private ArrayList<FilterState> dateFilters = new ArrayList<>();
    private ArrayList<FilterState> statusFilters = new ArrayList<>();
    private ArrayList<FilterState> paymentFilters = new ArrayList<>();
    /**
     * Each selected filter holds an entry of its own list, and its type code goes into both
     * requests, so loadData must set all three before the first loadOrders.
     */
    private FilterState selectedDateFilter;
    private FilterState selectedStatusFilter;
    private FilterState selectedPaymentFilter;

    public AllOrderFragment() {
    }

    public static AllOrderFragment newInstance(String param1, String param2) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_order, container, false);
    }

    /**
     * Tab titles in the order dropDownViews is filled: date, status, payment. Each title equals
     * the first label of its option list, which is also the default selection.
     */
    private String[] menuTitles = {"今日订单", "全部状态", "全部支付方式"};
    /**
     * 订单日期分类
     * 1: 今天
     * 2: 本周
     * 3: 本月
     * 4: 近三个月
     * 5: 三个月前
     */
    private String[] dateOptions = {"今日订单", "本周订单", "本月订单", "近三个月订单", "三个月前订单"};
    /**
     * dateTypes[i] is the code sent for dateOptions[i]; the two arrays must keep the same length
     * and order.
     */
    private int[] dateTypes = {1, 2, 3, 4, 5};

    /**
     * 订单状态
     * 0待付款,3待收货,4已完成,5已取消,6待发货
     */
    private String[] statusOptions = {"全部状态", "待付款", "待发货", "待收货", "已完成", "已取消"};
    /**
     * Codes pair with statusOptions by position, not in numeric order: tapping index 2 sends 6 and
     * index 3 sends 3, matching the status codes listed above.
     */
    private int[] statusTypes = {NO_FILTER, 0, 6, 3, 4, 5};
    /**
     * 支付方式
     * 0 货到付款，1 在线支付
     */
    private String[] paymentOptions = {"全部支付方式", "在线支付", "货到付款"};
    /**
     * Index 1 sends 1 and index 2 sends 0, matching the payment codes above; index 0 sends
     * NO_FILTER.
     */
    private int[] paymentTypes = {NO_FILTER, 1, 0};
    private List<View> dropDownViews = new ArrayList<View>();

    private PopupWindow searchTypePopup;
    private WhiteFilterAdapter searchTypeAdapter;
    private ArrayList<FilterState> searchTypeFilters = new ArrayList<>();
    private AdapterView.OnItemClickListener searchTypeClickListener;
    //订单类型 全部 2代下单 4返佣订单 1自主下单
    private String[] allSearchOptions = {"全部订单", "代下单", "返佣订单", "自主下单"};
    private String[] salesmanSearchOptions = {"全部订单", "代下单", "返佣订单"};
    private String[] defaultSearchOptions = {"全部订单", "代下单", "返佣订单"};
    /**
     * Pairs with allSearchOptions by position, e.g. index 2 sends 4. initSearchPopup loops over
     * the label array's length, so with the three-label salesmanSearchOptions only -1, 2 and 4 are
     * used.
     */
    private int[] searchTypes = {NO_FILTER, 2, 4, 1};
    /**
     * Used only with defaultSearchOptions when userType is 1, so the same three labels then send
     * NO_FILTER, 3 and 5.
     */
    private int[] searchTypesAlt = {NO_FILTER, 3, 5};

    @Override
    protected void loadData() {
        tv_title.setText("全部订单");
        img_right.setImageResource(R.drawable.search);
        img_right.setVisibility(View.VISIBLE);
        img_center.setVisibility(View.VISIBLE);

        //init data
        for (int i = 0; i < dateOptions.length; i++) {
            FilterState bean = new FilterState();
            //1 今天 2 本周 3 本月 4 近三个月 5 三个月前订单
            bean.type = dateTypes[i];
            bean.name = dateOptions[i];
            dateFilters.add(bean);
        }
        // Index 0 is each filter's default; resetFilters returns all three to it.
        selectedDateFilter = dateFilters.get(0);
        // The adapter fields, declared near loadOrders, are created here and used by the click
        // listeners and resetFilters, so neither may run before loadData.
        dateAdapter = new GrayFilterAdapter(getContext(), dateFilters, R.layout.item_order_state);

        for (int i = 0; i < statusOptions.length; i++) {
            FilterState bean = new FilterState();
            bean.type = statusTypes[i];
            bean.name = statusOptions[i];
            statusFilters.add(bean);
        }
        selectedStatusFilter = statusFilters.get(0);
        statusAdapter = new GrayFilterAdapter(getContext(), statusFilters, R.layout.item_order_state);

        for (int i = 0; i < paymentOptions.length; i++) {
            FilterState bean = new FilterState();
            bean.type = paymentTypes[i];
            bean.name = paymentOptions[i];
            paymentFilters.add(bean);
        }
        selectedPaymentFilter = paymentFilters.get(0);
        paymentAdapter = new GrayFilterAdapter(getContext(), paymentFilters, R.layout.item_order_state);

        //init view
        ListView dateView = new ListView(getContext());
        dateView.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        dateView.setDividerHeight(1);
        dateView.setAdapter(dateAdapter);
        dateView.setOnItemClickListener(dateItemClickListener);

        ListView statusView = new ListView(getContext());
        statusView.setAdapter(statusAdapter);
        statusView.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        statusView.setDividerHeight(1);
        statusView.setOnItemClickListener(statusItemClickListener);

        ListView paymentView = new ListView(getContext());
        paymentView.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        paymentView.setDividerHeight(1);
        paymentView.setAdapter(paymentAdapter);
        paymentView.setOnItemClickListener(paymentItemClickListener);

        // Added in the same order as menuTitles, the order in which both lists reach
        // setDropDownMenu.
        dropDownViews.add(dateView);
        dropDownViews.add(statusView);
        dropDownViews.add(paymentView);

        // The refreshable list lives in a separately inflated layout that becomes the drop-down
        // menu's content, so its views are looked up here rather than bound.
        View contentView = View.inflate(getContext(), R.layout.all_order_layout, null);
        springView = (SpringView) contentView.findViewById(R.id.springView);
        allOrderRecyclerView = (RecyclerView) contentView.findViewById(R.id.rlv_all_order);
        dropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), dropDownViews, contentView);

        orderAdapter = new OrderListAdapter(R.layout.item_all_order, orderList);
        allOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        allOrderRecyclerView.setAdapter(orderAdapter);
        allOrderRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // OrderListItem is Serializable, so the tapped row itself goes as the extra.
                IntentUtils.startActivity(getActivity(), OrderDetailActivity.class, orderAdapter.getItem(position));
            }
        });

        //spring config
        //设置下拉刷新上拉加载样式
        springView.setType(SpringView.Type.FOLLOW);
        //设置样式
        springView.setHeader(new HeaderCreator(getContext()));
        springView.setFooter(new FooterCreator(getContext()));
        // Pull-down restarts from page 1; pull-up asks for the next page, which loadOrders refuses
        // once it passes the known last page.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadOrders(false, true);
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 of 3, pageIndex becomes 3 and loadOrders requests page
                // 3.
                pageIndex += 1;
                loadOrders(true, true);
            }
        });
        // Runs before the first loadOrders so searchType already holds the popup's first code.
        initSearchPopup();
        // Comes before emptyView is given to the adapter here and before errorView is used in the
        // error callback of loadOrders.
        setEmptyAndErrorView(springView);
        orderAdapter.setEmptyView(emptyView);
        // First load: page 1, all filters at their defaults, with a loading indicator.
        loadOrders(false, true);
    }

    //选择搜索条件是弹出 popup window
    private void initSearchPopup() {
        int userType = App.getInstance().getUserInfo().userType;
        String[] searchTypeOptions;
        int[] searchTypeNumbers;
        if (userType == 1) {
            searchTypeOptions = defaultSearchOptions;
            searchTypeNumbers = searchTypesAlt;
        } else if (userType == 2) {
            searchTypeOptions = salesmanSearchOptions;
            searchTypeNumbers = searchTypes;
        } else {
            searchTypeOptions = allSearchOptions;
            searchTypeNumbers = searchTypes;
        }

        for (int i = 0; i < searchTypeOptions.length; i++) {
            FilterState bean = new FilterState();
            bean.name = searchTypeOptions[i];
            bean.type = searchTypeNumbers[i];
            searchTypeFilters.add(bean);
        }
        searchType = searchTypeFilters.get(0).type;
        searchTypeAdapter = new WhiteFilterAdapter(getContext(), searchTypeFilters, R.layout.item_search_type);
        // Filters and tabs are reset before the reload, so the new order type is requested with
        // default date, status and payment.
        searchTypeClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchTypeAdapter.setSelectedPosition(position);
                tv_title.setText(searchTypeFilters.get(position).name);
                searchType = searchTypeFilters.get(position).type;
                resetFilters();
                dropDownMenu.resetMenu();
                loadOrders(false, true);
                searchTypePopup.dismiss();
            }
        };
        // Created once, anchored to the title; onBtnClick shows it and hides it.
        searchTypePopup = DialogUtils.showListPopup(tv_title, getContext(), searchTypeAdapter, searchTypeClickListener, null);
    }

    /**
     * Each filter listener stores the chosen entry, highlights its row, sets the tab text to the
     * chosen label, closes the menu and reloads from page 1.
     */
    private AdapterView.OnItemClickListener dateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedDateFilter = dateFilters.get(position);
            dateAdapter.setSelectedPosition(position);
            dateAdapter.notifyDataSetChanged();
            dropDownMenu.setTabText(dateOptions[position]);
            dropDownMenu.closeMenu();
            loadOrders(false, true);
        }
    };

    private AdapterView.OnItemClickListener statusItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedStatusFilter = statusFilters.get(position);
            statusAdapter.setSelectedPosition(position);
            statusAdapter.notifyDataSetChanged();
            dropDownMenu.setTabText(statusOptions[position]);
            dropDownMenu.closeMenu();
            loadOrders(false, true);
        }
    };

    private AdapterView.OnItemClickListener paymentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedPaymentFilter = paymentFilters.get(position);
            paymentAdapter.setSelectedPosition(position);
            paymentAdapter.notifyDataSetChanged();
            dropDownMenu.setTabText(paymentOptions[position]);
            dropDownMenu.closeMenu();
            loadOrders(false, true);
        }
    };


    /**
     * Returns the three selections and their highlighted rows to index 0; the tab texts are left
     * to the caller, which calls dropDownMenu.resetMenu.
     */
    public void resetFilters() {
        selectedDateFilter = dateFilters.get(0);
        dateAdapter.setSelectedPosition(0);
        dateAdapter.notifyDataSetChanged();

        selectedStatusFilter = statusFilters.get(0);
        statusAdapter.setSelectedPosition(0);
        statusAdapter.notifyDataSetChanged();

        selectedPaymentFilter = paymentFilters.get(0);
        paymentAdapter.setSelectedPosition(0);
        paymentAdapter.notifyDataSetChanged();
    }

    /**
     * A title tap closes any open filter menu, then toggles the order-type popup; the search icon
     * opens the search screen with no extra.
     */
    @OnClick({R.id.tv_title, R.id.img_right})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                dropDownMenu.closeMenu();
                // A tap while the popup is showing only dismisses it.
                if (searchTypePopup != null && searchTypePopup.isShowing()) {
                    searchTypePopup.dismiss();
                    return;
                }
                searchTypePopup.showAsDropDown(tv_title);
                break;
            case R.id.img_right:
                IntentUtils.startActivity(getContext(), OrderSearchActivity.class, (Serializable) null);
                break;
        }
    }

    private GrayFilterAdapter dateAdapter;
    private GrayFilterAdapter statusAdapter;
    private GrayFilterAdapter paymentAdapter;

    /**
     * With isLoadMore false, paging restarts at page 1 and a successful reply replaces the list;
     * with true, the reply is appended. showLoading reaches the page callback only; the count
     * request always passes false.
     */
    public void loadOrders(boolean isLoadMore, boolean showLoading) {
        //非上拉加载更多时，pageIndex为1
        if (!isLoadMore) {
            pageIndex = 1;
            totalPages = -1;
        }

        // Past the known last page, nothing is sent, the refresh animation stops, a toast reports
        // there is no more data, and pageIndex returns to the last page. Example: totalPages 3 and
        // load-more raises pageIndex to 4; since 4 > 3, pageIndex is set back to 3, and the next
        // pull-up repeats this check.
        if (totalPages != -1 && pageIndex > totalPages) {
            springView.finishRefreshAndLoad();
            showToast("没有更多数据了");
            pageIndex = totalPages;
        } else {
            //加载更多或者刷新数据
            String smSalemanId = App.getInstance().getUserInfo().sm_saleman_id;
            int userType = App.getInstance().getUserInfo().userType;
            // The empty string and NO_FILTER are fixed; the other values come from the current
            // selections, so the list and count requests describe the same query.
            String body = RequestBuilder.getInstance().encodeOrderList(smSalemanId, pageSize, pageIndex,
                    "", searchType,
                    selectedDateFilter.type, selectedStatusFilter.type, selectedPaymentFilter.type, NO_FILTER, userType);
            PostRequest postRequest = HttpClient.post(ApiEndpoints.getInstance().getOrderListUrl());
            postRequest.tag(this).upJson(body).execute(new BaseCallback<BaseResponse<AllOrderBean>>(getActivity(), showLoading) {
                @Override
                public void onSuccess(BaseResponse<AllOrderBean> response, Call call, Response rawResponse) {
                    springView.finishRefreshAndLoad();
                    LogUtils.info(response.toString());
                    // Only a 200 code with non-null data changes state; otherwise only the
                    // animation stops, and the list and paging stay as they were.
                    if (response.code == 200 && response.content.data != null) {
                        ArrayList<OrderListItem> orders = response.content.data.resultList;
                        if (orders != null) {
                            // A fresh load clears before appending; load-more keeps earlier pages.
                            if (!isLoadMore) {
                                orderList.clear();
                            }
                            orderList.addAll(orders);
                            if (orderList.size() < 1) {
                                orderAdapter.setEmptyView(emptyView);
                            }
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Server values replace the local paging state, so pageIndex follows the
                        // page actually returned and totalPages enables the end check above.
                        pageIndex = response.content.data.pageIndex;
                        pageSize = response.content.data.pageSize;
                        totalPages = response.content.data.totalPage;
                    }
                }

                @Override
                public void onError(Call call, Response rawResponse, Exception e) {
                    springView.finishRefreshAndLoad();
                    ErrorHandler.handleError(getContext(), rawResponse, activity);
                    // Undoes the load-more increment so the same page is asked for next time: if
                    // page 4 fails, pageIndex becomes 3 and the next pull-up requests 4 again; it
                    // never drops below 1.
                    rollbackPage();
                    orderAdapter.setEmptyView(errorView);
                    super.onError(call, rawResponse, e);
                }
            });

            //重新获取订单统计数量
            String orderSearchBody = RequestBuilder.getInstance().encodeOrderSearch(smSalemanId, "",
                    searchType, selectedDateFilter.type, selectedStatusFilter.type, selectedPaymentFilter.type, NO_FILTER, userType);
            // The totals request is sent with every page request, fresh or load-more, using the
            // same filters and no paging.
            PostRequest countRequest = HttpClient.post(ApiEndpoints.getInstance().getStatisOrderUrl());
            countRequest.tag(this).upJson(orderSearchBody).execute(new BaseCallback<BaseResponse<OrderCount>>(getActivity(), false) {
                @Override
                public void onSuccess(BaseResponse<OrderCount> response, Call call, Response rawResponse) {
                    // The response code is not checked here; counts are shown whenever data is
                    // present.
                    if (response.content.data != null) {
                        showOrderCount(response.content.data);
                    }
                }

                @Override
                public void onError(Call call, Response rawResponse, Exception e) {
                    ErrorHandler.handleError(getContext(), rawResponse, activity);
                    super.onError(call, rawResponse, e);
                }
            });
        }
    }


    private void rollbackPage() {
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    /**
     * The order count is shown as given; commission and amount go through
     * FormatUtils.formatPriceString with a currency sign.
     */
    private void showOrderCount(OrderCount orderCount) {
        order_count.setText("订单数：" + orderCount.order_num);
        tv_order_tichen.setText("提成总计：￥" + FormatUtils.formatPriceString(orderCount.commission));
        order_money.setText("￥" + FormatUtils.formatPriceString(orderCount.amount));
    }
}
