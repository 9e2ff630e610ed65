/*
 * Shows a salesman's performance for one month as a list of daily rows, with the month's first and
 * last day in the header and buttons to step one month back or forward. Each load posts the user's
 * id and type with the selected year and month. It parses the data part of a reply with business
 * code 1 into a YeJiHomeBean, then updateView fills the list and setDateRange takes the year and
 * month from the reply's time. The first month seen is kept as an upper bound, so stepping forward
 * past it is refused. Pull-to-refresh reloads without the loading dialog.
 */
package com.alveno.salesman.ui.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.callback.StringCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.home.adapter.YejiAdapter;
import com.alveno.salesman.ui.home.bean.DateBean;
import com.alveno.salesman.ui.home.bean.YeJiHomeBean;
import com.alveno.salesman.ui.home.bean.YejiBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYeJiActivity extends BaseActivity {
    @BindView(R.id.recycle_yeji)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_yeji)
    SwipeRefreshLayout swipelayout;
    /**
     * True only between a pull-to-refresh and the updateView call that ends it; it forces the list
     * to be replaced and tells updateView to stop the spinner.
     */
    boolean mRefreshing = false;

    @BindView(R.id.rl_last_month)
    RelativeLayout mLastMonth;

    @BindView(R.id.rl_next_month)
    RelativeLayout mNextMonth;

    @BindView(R.id.tv_first_day)
    TextView mFirstDay;

    @BindView(R.id.tv_last_day)
    TextView mLastDay;
    /**
     * Year and month of the first reply, set once and then used as the limit for the next-month
     * button.
     */
    private String mFirstYear = "";

    private String mFirstMonth = "";
    /**
     * Year and month currently shown, as unpadded strings; both are empty before the first reply,
     * so the first request is sent with empty values.
     */
    private String mYear = "";
    private String mMonth = "";

    private List<YejiBean> mYejiList = new ArrayList<>();

    public YeJiHomeBean mYeJiData;

    public UserInfo mUserInfo;

    public YejiAdapter mAdapter;
    private DateBean mDateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yeji);
        Log.i("BBBB","MyYeJiActivity  onCreate ");
        initViews();
    }

    public void initViews(){
        initToolbar("我的业绩",R.drawable.title_niv_back,0);

        mLastMonth.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);

        mUserInfo = App.getInstance().getUserInfo();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new YejiAdapter(R.layout.item_yeji,mYejiList);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false );
        recyclerview.setAdapter(mAdapter);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshing = true;
                loadYeJiData(false);
            }
        });

        setEmptyAndErrorView(recyclerview);

        loadYeJiData(true);
    }

    @Override
    public void onClickEvent(View view) {
        Log.i("BBBB","view = " + view.getId() );
        // Fast repeated clicks are dropped before any action runs.
        if (CommonUtils.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.finish:
                finish();
                break;
            case R.id.rl_last_month:
                mDateBean = CommonUtils.getMonthRange(mYear,mMonth,-1);
                onDateChanged(mDateBean);
                break;
            case R.id.rl_next_month:
                // Stepping forward stops at the first month shown: while both year and month equal
                // it, only a hint appears and no request is sent.
                if ( mYear.equals(mFirstYear) && mMonth.equals(mFirstMonth)){
                    showToast("暂无下月数据！");
                }else {
                    mDateBean = CommonUtils.getMonthRange(mYear,mMonth,1);
                    onDateChanged(mDateBean);
                }
                break;
        }
    }


    private void onDateChanged(DateBean dateBean) {
        // A null range from getMonthRange leaves the month and the list unchanged.
        if (dateBean != null){
            mYear = dateBean.year;
            mMonth = dateBean.month;
            ToastUtils.showToast(this,mYear + "年" + mMonth + "月" );
            loadYeJiData(true);
        }
    }

    public void loadYeJiData(boolean loading){

        // Only the initial load and month changes show the dialog; pull-to-refresh passes false
        // because the swipe spinner is already showing.
        if (loading){
            LoadingDialog.show(this ,true);
        }

        String url = ApiEndpoints.getInstance().getAchievementByYwyIdAndMonthUrl();

        String params = RequestBuilder.getInstance().encodeMonthlyStats(mUserInfo.sm_saleman_id, mYear,mMonth, mUserInfo.userType );
        PostRequest request = HttpClient.post(url)
                .tag(this)
                .upJson(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i("BBBB","s = " + s);
                try {
                    // If the business code is not 1 or the JSON fails to parse, mYeJiData keeps
                    // its earlier value, and the finally block still calls updateView so the
                    // spinner and empty view are handled.
                    if (ErrorHandler.getBusinessCode(s) == 1){
                    String result = ErrorHandler.getData(s);
                        Log.i("BBBB","json = " + result );
                        JSONObject json = new JSONObject(result);
                        mYeJiData = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), YeJiHomeBean.class);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    updateView(loading);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getContext() ,response,activity);

                // On failure the list shows the error view and the spinner stops, while the list
                // data itself stays as it was.
                mAdapter.setEmptyView( errorView);
                mAdapter.notifyItemChanged(0,0);
                swipelayout.setRefreshing(false);
            }
        });
    }

    public void updateView(boolean notifyChanged){
        if (mYeJiData != null ){
            setDateRange(mYeJiData.time);
            // The list is replaced for loads started with the dialog or by a pull; when neither
            // holds, only the date range is updated.
            if ( notifyChanged || mRefreshing  ){
                mYejiList.clear();
                mYejiList.addAll(mYeJiData.list);
                mAdapter.setNewData(mYejiList );
            }
        }
        if (mRefreshing){
            mRefreshing = false;
            swipelayout.setRefreshing(false);
        }


        // The empty view appears whenever the list ends up empty, including after a failed parse
        // on the first load.
        if (mYejiList == null || mYejiList.isEmpty()){
            mAdapter.setEmptyView(emptyView);
        }
    }

    public void setDateRange(String date){
        Log.i("BBBB","time = " + date);
        if (!TextUtils.isEmpty(date)) {
            // The reply's time must match yyyy-MM-dd HH:mm:ss; a value that does not match is
            // logged and leaves the year, month and header unchanged.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(format.parse(date));
                if (TextUtils.isEmpty(mFirstYear) || TextUtils.isEmpty(mFirstMonth)) {
                    mFirstYear = "" + calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so 1 is added: a parsed month index of 4
                    // becomes "5", the same unpadded form that is sent in the request.
                    mFirstMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                }
                // The shown month follows the time in the reply rather than the requested month,
                // so the header and the next-month check use what the reply reports.
                mYear = "" + calendar.get(Calendar.YEAR);
                mMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                // Offset 0 requests the range of this same month, and its first and last day fill
                // the header.
                mDateBean = CommonUtils.getMonthRange(mYear, mMonth, 0);

                Log.i("BBBB", "dateBean = " + mDateBean);
                mFirstDay.setText(mDateBean.theFirstDay);
                mLastDay.setText(mDateBean.theLastDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

}
