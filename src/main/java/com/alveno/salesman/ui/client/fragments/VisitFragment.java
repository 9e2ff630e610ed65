/*
 * Shows a salesman's visits for one calendar month in an expandable list, with controls to step a
 * month back or forward. Each load posts the month's first and last day to the server. The reply
 * carries a time that sets the shown month and its date labels, plus the list the adapter
 * displays. baseYear and baseMonth keep the month of the first reply and block stepping past it,
 * while currentYear and currentMonth track the month on screen. A VisitFinishEvent on the EventBus
 * reloads whatever range the two date labels show.
 */
package com.alveno.salesman.ui.client.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.event.VisitFinishEvent;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.client.VisitExpandableAdapter;
import com.alveno.salesman.ui.client.bean.VisitMessageBean;
import com.alveno.salesman.ui.home.bean.DateBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.ll_emptry)
    LinearLayout ll_emptry;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;

    @BindView(R.id.visit_expandablelistview)
    ExpandableListView visit_expandablelistview;

    @BindView(R.id.rl_last_month)
    RelativeLayout mLastMonth;

    @BindView(R.id.rl_next_month)
    RelativeLayout mNextMonth;

    @BindView(R.id.tv_first_day)
    TextView mFirstDay;

    @BindView(R.id.tv_last_day)
    TextView mLastDay;

    boolean isFirstLoad2 = false;
    boolean isLoading = false;

    //基准年份和月份
    private String baseYear = "";
    /**
     * Months are stored as unpadded strings from 1 to 12. The forward check compares them with
     * equals, so both sides must use the same form.
     */
    private String baseMonth = "";

    //当前年份和月份
    private String currentYear = "";
    private String currentMonth = "";

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The range most recently computed, replaced by each month step and by each reply.
     */
    private DateBean dateBean;

    VisitExpandableAdapter adapter;

    int counter = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_visit, container, false);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void loadData() {
        mLastMonth.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);

        // The adapter starts empty and is filled only from replies in loadVisits.
        adapter = new VisitExpandableAdapter(getActivity(),new ArrayList<>(),visit_expandablelistview);
        visit_expandablelistview.setAdapter(adapter);


        // The first load uses whatever text the date labels already hold. Only updateMonthFromTime
        // sets them, and that happens after a reply.
        loadVisits(mFirstDay.getText().toString(),mLastDay.getText().toString());
    }

    //根据时间来更新日历
    public void updateMonthFromTime(String time) {
        Log.i("BBBB","time = " + time);
        if (TextUtils.isEmpty(time)){
            return;
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar ca = Calendar.getInstance();
        try {
            ca.setTime(format.parse(time));
            // Only the first parsed reply sets the base month. Later replies move the current
            // month alone.
            if (TextUtils.isEmpty(baseYear) || TextUtils.isEmpty(baseMonth)) {//基准时间，只初始化一次
                baseYear = "" + ca.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 gives 1 for January and 12 for
                // December.
                baseMonth = "" + (ca.get(Calendar.MONTH) + 1);
            }
            currentYear = "" + ca.get(Calendar.YEAR);
            currentMonth = "" + (ca.get(Calendar.MONTH) + 1);

            // Offset 0 gives the current month's range. Its first and last days go into the labels
            // that later reloads read back.
            dateBean = CommonUtils.getMonthRange(currentYear,currentMonth,0);
            Log.i("BBBB","dateBean = " + dateBean);
            mFirstDay.setText(dateBean.theFirstDay);
            mLastDay.setText(dateBean.theLastDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving too quickly after the previous one are dropped.
        if (CommonUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.rl_last_month:
                // Offset -1 yields the previous month's range; showMonth then makes that month
                // current and loads it.
                dateBean = CommonUtils.getMonthRange(currentYear, currentMonth, -1);
                showMonth(dateBean);
                break;
            case R.id.rl_next_month:
                // Forward steps stop at the base month, so the shown month can never pass the
                // month of the first reply.
                if (currentYear.equals(baseYear) && currentMonth.equals(baseMonth)) {
                    showToast("暂无下月数据！");
                } else {
                    dateBean = CommonUtils.getMonthRange(currentYear, currentMonth, 1);
                    showMonth(dateBean);
                }
                break;
        }
    }

    /**
     * A null range is ignored. Otherwise the month becomes current before the request, and the
     * reply's time sets it again together with the labels.
     */
    private void showMonth(DateBean dateBean) {
        if (dateBean != null) {
            currentYear = dateBean.year;
            currentMonth = dateBean.month;
            ToastUtils.showToast(getActivity(),currentYear + "年" + currentMonth + "月");

            loadVisits(dateBean.theFirstDay, dateBean.theLastDay);
        }
    }

    //刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitFinishEvent(VisitFinishEvent event) {
        // A null adapter means loadData has not run yet, so events that arrive earlier are
        // ignored.
        if (adapter != null) {
            loadVisits(mFirstDay.getText().toString(),mLastDay.getText().toString());
        }
    }

    public void loadVisits(String startTime,String endTime) {
        LoadingDialog.show(getActivity(), true);

        UserInfo userInfo = App.getInstance().getUserInfo();

        String url = ApiEndpoints.getInstance().getSalemanVisitTimeListUrl();
        String param = RequestBuilder.getInstance().encodeTimeRange(userInfo.sm_saleman_id,startTime,endTime);

        // Tagging with this fragment ties the request to it through the HTTP client's tag.
        PostRequest map = HttpClient.post(url).tag(this);
        map.upJson(param.toString())
                .execute(new BaseCallback<BaseResponse<VisitMessageBean>>(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse<VisitMessageBean> response, Call call, Response rsp) {
                        // Only code 1 with non-null data updates the month and the list. Any other
                        // code, or missing data, shows the server's message instead.
                        switch (response.content.businessCode) {
                            case 1:
                                VisitMessageBean data = response.content.data;
                                if (data != null) {

                                    //根据时间来更新日历
                                    updateMonthFromTime(data.time);

                                    if (data.listData == null || data.listData.size() == 0){
                                        // An AdapterView shows its empty view only while the
                                        // adapter reports no items, so this view appears once the
                                        // empty list is set below.
                                        visit_expandablelistview.setEmptyView(ll_emptry);
                                    }

                                    adapter.visitBeans = data.listData;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(response.content.message);
                                }
                                break;
                            default:
                                showToast(response.content.message);
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response rsp, Exception e) {
                        super.onError(call, rsp, e);
                        // On failure the list falls back to the error view, which likewise shows
                        // only while the adapter is empty.
                        visit_expandablelistview.setEmptyView(ll_error);
                        ErrorHandler.handleError(getContext(), rsp, activity);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the subscription that createView registered.
        EventBus.getDefault().unregister(this);
    }
}
