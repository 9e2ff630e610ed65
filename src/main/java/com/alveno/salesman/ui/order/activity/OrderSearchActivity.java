/*
 * Searches orders by a typed keyword and shows the matching orders in a paged list. A popup list
 * picks whether the keyword is matched as order number, supermarket name or supermarket account;
 * the choice is stored in searchType and sent with each request. A search starts from the Enter
 * key or a pull-to-refresh. Pulling up fetches the next page and appends it. Each successful
 * response replaces pageNumber, pageSize and totalPage with the server's values, so the next
 * load-more continues from where the server says the list stands. Tapping a row opens the order's
 * detail screen.
 */
package com.alveno.salesman.ui.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.order.adapter.OrderListAdapter;
import com.alveno.salesman.ui.order.adapter.WhiteFilterAdapter;
import com.alveno.salesman.ui.order.bean.AllOrderBean;
import com.alveno.salesman.ui.order.bean.FilterState;
import com.alveno.salesman.ui.order.bean.OrderListItem;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.LogUtils;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.springView.SpringView;
import com.alveno.salesman.widget.springView.container.FooterCreator;
import com.alveno.salesman.widget.springView.container.HeaderCreator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**订单搜索
 */
public class OrderSearchActivity extends BaseActivity {

    @BindView(R.id.tv_type_search)
    TextView tv_type;
    @BindView(R.id.tv_search_search)
    TextView tv_search;
    @BindView(R.id.cet_search)
    ClearEditText cet_search;
    @BindView(R.id.rlv_search)
    RecyclerView rlv_search;
    @BindView(R.id.springView)
    SpringView springView;

    /**
     * Created once in initViews but shown only when the type label is tapped; the popup's own item
     * listener dismisses it after a pick.
     */
    private PopupWindow popupWindow;
    private WhiteFilterAdapter filterAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Passed as -1 for three of the filter parameters of encodeOrderList, so those filters are
     * left unselected in every request.
     */
    private final int noSelection = -1;
    /**
     * Index into searchTypeNames (0 to 2); it starts at 0, so until the user picks a type the
     * first option is sent.
     */
    private int searchType;
    public String[] searchTypeNames = new String[] {"订单号", "超市名称", "超市账号"};
    /**
     * Initialised to -1 and not assigned anywhere in this class, so every request sends -1 for it.
     */
    int filterType = -1;
    /**
     * Paging is 1-based; a totalPage of -1 means no count is known yet, and all three values are
     * overwritten by each successful response.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private int totalPage = 0;
    private OrderListAdapter orderAdapter;
    private ArrayList<FilterState> filterStates = new ArrayList<>();
    private List<OrderListItem> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initViews();
    }

    private void initViews() {

        // Each option's type equals its list index, so the position clicked in the popup and the
        // value sent as searchType are the same number.
        for (int i = 0; i < searchTypeNames.length; i++) {
            FilterState state = new FilterState();
            state.name = searchTypeNames[i];
            state.type = i;
            filterStates.add(state);
        }

        filterAdapter = new WhiteFilterAdapter(this, filterStates, R.layout.item_search_type);
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.setSelectedPosition(position);
                tv_type.setText(filterStates.get(position).name);
                searchType = filterStates.get(position).type;
                popupWindow.dismiss();
            }
        };
        // The popup is built now with the filter adapter and the click listener above, and is
        // opened later by onBtnClick.
        popupWindow = DialogUtils.showListPopup(tv_type, this, filterAdapter, onItemClickListener, null);


        rlv_search.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderListAdapter(R.layout.item_all_order, orderList);
        rlv_search.setAdapter(orderAdapter);
        rlv_search.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens OrderDetailActivity for the tapped row, passing the value as a
                // Serializable.
                IntentUtils.startActivity(OrderSearchActivity.this, OrderDetailActivity.class, orderAdapter.getItem(position));
            }
        });

        // Refresh reloads from page 1; load-more raises pageNumber before calling loadOrders so
        // the request asks for the next page, and revertPage lowers it again if that load fails or
        // is refused.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new HeaderCreator(getContext()));
        springView.setFooter(new FooterCreator(getContext()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                //refresh
                loadOrders(false, true);
            }

            @Override
            public void onLoadMore() {
                //loadmore
                pageNumber++;
                loadOrders(true, true);
            }
        });

        //软键盘回车键监听
        cet_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // The key-up of the same press is consumed without searching a second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) return true;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) OrderSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(OrderSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    loadOrders(false, true);
                    flag = true;
                }
                return flag;
            }
        });

        // Installing the empty view now means a list that has not been searched yet shows it
        // instead of a blank area.
        setEmptyAndErrorView(rlv_search);
        orderAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClickEvent(View v) {

    }


    /**
     * 请求订单列表
     * @param showloading
     */
    public void loadOrders(final boolean isLoadMore, boolean showloading) {
        // A new search or refresh discards the old page count, so the end-of-list check below is
        // skipped until the server reports a fresh total.
        if (!isLoadMore) {
            pageNumber = 1;
            totalPage = -1;
        }
        // a totalPage of -1 means no page count is known yet
        if (totalPage != -1 && pageNumber > totalPage) {
            // For example, with totalPage 3 a load-more raises pageNumber to 4; since 4 > 3 the
            // toast shows and pageNumber drops back to 3, so the next pull is refused the same
            // way.
            springView.finishRefreshAndLoad();
            showToast("没有更多数据了");
            pageNumber = totalPage;
            return;
        }

        // Trimming makes a keyword of only spaces count as empty, so no request is sent for it.
        String keyword = cet_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索关键字");
            springView.finishRefreshAndLoad();
            // A load-more that sends nothing gives back the page it counted.
            if (isLoadMore) revertPage();
            return;
        }
        String sm_saleman_id = App.getInstance().getUserInfo().sm_saleman_id;
        int userType = App.getInstance().getUserInfo().userType;
        // The body carries the user's id and type, the current paging values, the keyword, the
        // search type and the unselected filters.
        String strReqbody = RequestBuilder.getInstance().encodeOrderList(sm_saleman_id, pageSize, pageNumber, keyword, filterType, noSelection, noSelection, noSelection, searchType, userType);
        // Tagging the request with this activity ties it to the screen that sent it.
        HttpClient.post(ApiEndpoints.getInstance().getOrderListUrl())
                .tag(this)
                .upJson(strReqbody)
                .execute(new BaseCallback<BaseResponse<AllOrderBean>>(this, showloading) {
                    @Override
                    public void onSuccess(BaseResponse<AllOrderBean> response, Call call, Response httpResponse) {
                        // The pull gesture is ended before the response is checked, so it stops
                        // even when the result is not used.
                        springView.finishRefreshAndLoad();
                        LogUtils.info(response.toString());
                        // A non-200 code or missing data leaves the list and the paging state as
                        // they were, without a message.
                        if (response.code == 200 && response.content.data != null) {

                            ArrayList<OrderListItem> resultList = response.content.data.resultList;
                            if (resultList != null) {
                                // A new search replaces the rows, while a load-more appends to the
                                // rows already shown.
                                if (!isLoadMore) {
                                    orderList.clear();
                                }
                                orderList.addAll(resultList);
                                if (orderList.size() < 1) {
                                    orderAdapter.setEmptyView(emptyView);
                                }

                                orderAdapter.notifyDataSetChanged();
                            }
                            // Adopting the server's pageIndex and totalPage makes the next
                            // load-more count up from the page actually returned. The end-of-list
                            // check at the top then compares against the server's total rather
                            // than a guess.
                            pageNumber = response.content.data.pageIndex;
                            pageSize = response.content.data.pageSize;
                            totalPage = response.content.data.totalPage;

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Lowering pageNumber lets the next load-more ask again for the page that
                        // just failed; the list then shows the error view.
                        springView.finishRefreshAndLoad();
                        revertPage();
                        ErrorHandler.handleError(getContext(), response, activity);
                        orderAdapter.setEmptyView(errorView);
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Undoes one load-more step but never goes below page 1.
     */
    private void revertPage() {
        if (pageNumber > 1) {
            pageNumber--;
        }
    }


    @OnClick({R.id.tv_type_search, R.id.tv_search_search})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type_search:
                // Tapping the type label toggles the popup: an open one is closed, otherwise it
                // opens below the label.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Offsets are in pixels: 20 to the right and 15 up from the label's lower-left
                    // corner.
                    popupWindow.showAsDropDown(tv_type, 20, -15);
                }

                break;
            case R.id.tv_search_search:
                // The search label leaves the screen; searches themselves only start from the
                // Enter key or the pull gestures.
                onBackPressed();
                break;
        }
    }
}
