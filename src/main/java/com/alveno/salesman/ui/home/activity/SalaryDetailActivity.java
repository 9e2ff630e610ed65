/*
 * Lists one month's commission entries in a pull-to-refresh RecyclerView. The month arrives as a
 * SalaryMonthBean in the launching Intent: its date titles the screen and keys every request, and
 * its all_commission fills the total label. loadSalary posts one paged request. The reply either
 * replaces salaryList or appends to it, and then the adapter wrapping that same list is redrawn.
 * pageIndex is shared between the SpringView listener, loadSalary and the server reply.
 */
package com.alveno.salesman.ui.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.home.adapter.SalaryDetailAdapter;
import com.alveno.salesman.ui.home.bean.SalaryDetailBean;
import com.alveno.salesman.ui.home.bean.SalaryDetailData;
import com.alveno.salesman.ui.home.bean.SalaryMonthBean;
import com.alveno.salesman.utils.LogUtils;
import com.alveno.salesman.widget.springView.SpringView;
import com.alveno.salesman.widget.springView.container.FooterCreator;
import com.alveno.salesman.widget.springView.container.HeaderCreator;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收入明细分月信息
 */
public class SalaryDetailActivity extends BaseActivity {

    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.rlv_salaryList)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_month)
    TextView tv_total_month;

    private SalaryDetailAdapter salaryAdapter;
    /**
     * Paging state sent with each request. A reply with data overwrites pageSize, pageIndex and
     * totalPage with the server's values, so the next page number follows what the server reports.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPage = 0;
    private SalaryMonthBean salaryMonth;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<SalaryDetailBean> salaryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_detail);
        initView();
    }

    private void initView() {
        // Precondition: the caller must put a SalaryMonthBean under the extra "bean". Without it,
        // the next line fails on null.
        salaryMonth = (SalaryMonthBean) getIntent().getSerializableExtra("bean");
        initToolbarTitle(salaryMonth.date);
        tv_total_month.setText( "¥"+ salaryMonth.all_commission);
        setLeftIconVisibility(View.VISIBLE);

        //设置recycleview
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        salaryAdapter = new SalaryDetailAdapter(R.layout.item_salary_detail, salaryList);
        // Comes before emptyView is passed to the adapter below; onError later swaps in errorView.
        setEmptyAndErrorView(recyclerView);
        salaryAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(salaryAdapter);
        //业绩详情列表设置上拉下拉
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new HeaderCreator(getContext()));
        springView.setFooter(new FooterCreator(getContext()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and, with isLoadMoreMode false, replaces the
                // list.
                pageIndex = 1;
                loadSalary(false, true);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. For example, after page 1 this
                // asks for page 2, and a failure steps it back to 1.
                pageIndex++;
                loadSalary(true, true);
            }
        });

        // The first load asks for page 1 with the loading indicator shown.
        loadSalary(false, true);

    }

    @Override
    public void onClickEvent(View view) {

    }


    /**
     * Requests one page of the month's entries for the logged-in salesman. isLoadMoreMode chooses
     * between appending and replacing, and also whether pageIndex is reset to 1. showLoading is
     * handed to BaseCallback.
     */
    public void loadSalary(final boolean isLoadMoreMode, boolean showLoading) {
        if (!isLoadMoreMode) {
            pageIndex = 1;
        }
        String userId = App.getInstance().getUserInfo().sm_saleman_id;
        String body = RequestBuilder.getInstance().encodeDatedPageSwap(userId,
                salaryMonth.date, pageSize, pageIndex);
        HttpClient.post(ApiEndpoints.getInstance().getCommDetByDateUrl()).tag(this).upJson(body)
                .execute(new BaseCallback<BaseResponse<SalaryDetailData>>(this, showLoading) {
                    @Override
                    public void onSuccess(BaseResponse<SalaryDetailData> t, Call call, Response response) {
                        // Stops the pull animations first, so they end even when the reply carries
                        // no data.
                        springView.finishRefreshAndLoad();
                        LogUtils.info(t.toString());
                        // A reply without data, or with a null resultList, leaves the list and
                        // adapter untouched.
                        if (t.content.data != null) {
                            pageSize = t.content.data.pageSize;
                            pageIndex = t.content.data.pageIndex;
                            totalPage = t.content.data.totalPage;
                            ArrayList<SalaryDetailBean> salaryBeanList = t.content.data.resultList;
                            if (salaryBeanList != null) {
                                // Only a refresh or the first load clears the old rows. A
                                // load-more keeps them and appends the new page after them.
                                if (!isLoadMoreMode) {
                                    salaryList.clear();
                                }
                                salaryList.addAll(salaryBeanList);
                                salaryAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        springView.finishRefreshAndLoad();
                        // The page that failed is asked for again by the next load-more.
                        if (isLoadMoreMode) {
                            pageIndex--;
                        }
                        // After any failure, the adapter's empty placeholder becomes the error
                        // view.
                        salaryAdapter.setEmptyView(errorView);
                        ErrorHandler.handleError(getContext(), response, activity);
                        super.onError(call, response, e);
                    }
                });
    }
}
