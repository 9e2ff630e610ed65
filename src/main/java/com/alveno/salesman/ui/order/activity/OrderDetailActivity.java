/*
 * Shows the detail of one order. It takes the OrderListItem passed in the intent under "bean",
 * posts its order number to the order-info endpoint and binds the reply into a RecyclerView. The
 * list's header holds store, state, number, time, payment, type and either an income line or a
 * supplier line; its rows are the goods and its footer holds count and amount. Header and footer
 * stay hidden until a reply with at least one goods item arrives. A failed request swaps in the
 * error view, and an empty or missing goods list swaps in the empty view.
 */
package com.alveno.salesman.ui.order.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.alveno.salesman.ui.client.activity.ClientDetailActivity;
import com.alveno.salesman.ui.order.adapter.OrderDetailGoodsAdapter;
import com.alveno.salesman.ui.order.bean.OrderDetail;
import com.alveno.salesman.ui.order.bean.OrderDetailItem;
import com.alveno.salesman.ui.order.bean.OrderListItem;
import com.alveno.salesman.utils.FormatUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.LogUtils;
import com.alveno.salesman.widget.springView.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_goods)
    RecyclerView lv_goods;

    @BindView(R.id.springView)
    SpringView springView;

    private OrderDetailGoodsAdapter goodsAdapter;
    /**
     * Backing list handed to the adapter at construction; bindDetail refills this same instance
     * with clear and addAll so the adapter keeps seeing it.
     */
    private ArrayList<OrderDetailItem> goodsItems = new ArrayList<>();
    /**
     * Row the caller passed in; loadDetail reads order_no from it and the store-row click reads
     * sm_id.
     */
    private OrderListItem orderItem;
    //-----头部
    private View headerView;
    TextView marketNameView;
    TextView orderStateView;
    TextView orderIdView;
    TextView orderTimeView;
    TextView payWayView;
    TextView orderTypeView;
    TextView commissionView;
    TextView ghsNameView;
    TextView ghsView;
    RelativeLayout supermarketContainer;


    //-----底部
    private View bottomView;
    TextView bottomCountView;
    TextView bottomTotalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
    }


    private void initView() {

        tv_title.setText("订单详情");

        goodsAdapter = new OrderDetailGoodsAdapter(R.layout.item_order_detail_good, goodsItems);

        // The caller must put an OrderListItem under the key "bean"; without it this is null and
        // loadDetail fails when it reads order_no.
        orderItem = (OrderListItem) getIntent().getSerializableExtra("bean");
        //----------------底部
        bottomView = View.inflate(this, R.layout.view_order_detail_bottom, null);
        bottomCountView = (TextView) bottomView.findViewById(R.id.tv_count_bottom);
        bottomTotalView = (TextView) bottomView.findViewById(R.id.tv_total_money);
        goodsAdapter.addFooterView(bottomView);

        //--------------头部
        headerView = View.inflate(this, R.layout.view_order_detail_header, null);
        marketNameView = (TextView) headerView.findViewById(R.id.tv_marketname);
        orderStateView = (TextView) headerView.findViewById(R.id.tv_orderState);
        orderIdView = (TextView) headerView.findViewById(R.id.tv_ordrid);
        orderTimeView = (TextView) headerView.findViewById(R.id.tv_orderTime);
        payWayView = (TextView) headerView.findViewById(R.id.tv_payway);

        orderTypeView = (TextView) headerView.findViewById(R.id.tv_ordertype);
        commissionView = (TextView) headerView.findViewById(R.id.tv_commission);
        ghsNameView = (TextView) headerView.findViewById(R.id.tv_ghs_name);
        ghsView = (TextView) headerView.findViewById(R.id.tv_ghs);
        supermarketContainer = (RelativeLayout) headerView.findViewById(R.id.rl_supermarket_container);

        supermarketContainer.setOnClickListener(this);

        goodsAdapter.addHeaderView(headerView);


        //---------------
        lv_goods.setLayoutManager(new LinearLayoutManager(this));
        lv_goods.setAdapter(goodsAdapter);

        //设置空 error提示
        setEmptyAndErrorView(lv_goods);
        // The two true flags keep header and footer in the list alongside the empty view, so they
        // are hidden through their own visibility below instead.
        goodsAdapter.setEmptyView(true, true, emptyView);

        // Hidden until bindDetail receives at least one goods item, so a loading or failed screen
        // shows no unfilled labels.
        headerView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);


        //-----------------------
        springView.setType(SpringView.Type.OVERLAP);
        springView.setGive(SpringView.Give.NONE);

        // Called last because the callback writes into the header, footer and adapter set up
        // above.
        loadDetail();
    }


    @Override

    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_supermarket_container:
                // Opens the client detail for the order's store using sm_id from the row passed
                // in.
                IntentUtils.startActivity(this, ClientDetailActivity.class, orderItem.sm_id);
                break;

        }
    }

    /**
     * Posts the encoded order number as a JSON body and, on a usable reply, hands the detail to
     * bindDetail; both callbacks touch views from initView, so it must run after initView.
     */
    public void loadDetail() {

        String parentNo = orderItem.order_no;

        String content = RequestBuilder.getInstance().encodeChildOrderNo(parentNo);
        HttpClient.post(ApiEndpoints.getInstance().getSelectOrderInfoUrl())
                .tag(this)
                .upJson(content)
                .execute(new BaseCallback<BaseResponse<OrderDetail>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<OrderDetail> response, Call call, Response resp) {

                        //将返回的数据绑定到头部和底部
                        LogUtils.info(response.toString());

                        // Only a 200 code with non-null data is bound; any other successful reply
                        // leaves the screen as it was.
                        if (response.code == 200 && response.content.data != null) {

                            OrderDetail detail = response.content.data;
                            bindDetail(detail);
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ErrorHandler.handleError(OrderDetailActivity.this.getContext(), response, this.activity);

                        // On failure the error view replaces the empty view and header and footer
                        // are hidden before the shared handling in super runs.
                        goodsAdapter.setEmptyView(true, true, OrderDetailActivity.this.errorView);
                        headerView.setVisibility(View.GONE);
                        bottomView.setVisibility(View.GONE);
                        super.onError(call, response, e);

                    }
                });

    }

    /**
     * Fills header and footer from the detail first, then decides from glist whether they are
     * visible; the header ends with exactly one of the income line and the supplier line visible.
     */
    private void bindDetail(OrderDetail detail) {

        marketNameView.setText(detail.sm_name);
        orderStateView.setText(detail.status_str);

        orderIdView.setText("订单编号：" + detail.child_order_no);
        orderTimeView.setText("下单时间：" + detail.create_time);
        payWayView.setText("付款方式：" + detail.pay_way_str);
        orderTypeView.setText("订单类型：" + detail.order_source_str);

        // The income line is a candidate only for order_source 4 or 5, and then only when
        // is_show_commission is 1; every other combination falls to the supplier line.
        if (detail.order_source == 4 || detail.order_source == 5) {
            if (detail.is_show_commission == 1)//表示是否展示收益预计
            {
                SpannableStringBuilder ss = new SpannableStringBuilder();

                // The amount, including its ￥ sign, is colored over its full length; the labels
                // appended around it keep the default color.
                SpannableString shouru = new SpannableString("￥" + FormatUtils.formatPriceString(detail.commission));

                int shouruLength = shouru.length();

                shouru.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_ff9600)), 0, shouruLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Status 4 uses the 提成收入 label and adds the note from formatGuarantee; any other
                // status uses 预计收入 with no note.
                if (detail.status == 4) {
                    ss.append("提成收入：");
                    ss.append(shouru);
                    ss.append(formatGuarantee(detail.guarantee));


                } else {
                    ss.append("预计收入：");
                    ss.append(shouru);
                }
                commissionView.setText(ss);
                ghsView.setVisibility(View.GONE);
                commissionView.setVisibility(View.VISIBLE);
            } else {
                ghsView.setText("供货商：" + detail.shop_name);
                ghsView.setVisibility(View.VISIBLE);
                commissionView.setVisibility(View.GONE);
            }


        } else {


            ghsView.setText("供货商：" + detail.shop_name);
            ghsView.setVisibility(View.VISIBLE);
            commissionView.setVisibility(View.GONE);
        }
        //--------------------底部
        bottomCountView.setText("数量：" + detail.goods_count);
        bottomTotalView.setText("订单金额：￥" + FormatUtils.formatPriceString(detail.paid_amount));


        // A null glist and an empty one both end with the empty view and hidden header and footer;
        // only a non-empty list reveals them. The empty-list branch still clears goodsItems, so
        // rows from an earlier bind do not remain.
        if (detail.glist != null) {
            List<OrderDetailItem> list = detail.glist;
            if (list.size() < 1) {
                goodsAdapter.setEmptyView(true, true, emptyView);
                headerView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }
            goodsItems.clear();
            goodsItems.addAll(list);
            goodsAdapter.notifyDataSetChanged();

        } else {
            goodsAdapter.setEmptyView(true, true, emptyView);
            headerView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);

            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the guarantee amount into a suffix for the income line, or an empty string when there
     * is nothing to show. Null becomes empty via nullToEmpty, and a numeric zero such as "0" or
     * "0.00" also becomes empty; "12.5" becomes " (¥" plus its formatted price plus the rest of
     * the note. Any other value must parse as a double, since Double.parseDouble throws on other
     * text.
     */
    private String formatGuarantee(String guarantee) {
        guarantee = FormatUtils.nullToEmpty(guarantee);
        if (!TextUtils.isEmpty(guarantee)) {
            double d = Double.parseDouble(guarantee);
            if (d == 0) {
                guarantee = "";
            }
        }

        if (!TextUtils.isEmpty(guarantee)) {
            guarantee = String.format(" (¥%s将分期到保证金)", FormatUtils.formatPriceString(guarantee));
        }

        return guarantee;
    }
}
