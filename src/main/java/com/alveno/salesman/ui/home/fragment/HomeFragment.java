/*
 * Shows the home dashboard for the current user: a header with name, company and phone, today's
 * and this month's order and sales figures, commission figures and a one-item ad list. loadData
 * reads the cached UserInfo, sets the starting visibility, builds the ad RecyclerView and starts
 * the first request. Pull-to-refresh repeats loadHomeData, which refreshes the header and posts
 * the achievement request tagged with this fragment so that onDestroy can cancel it. A reply with
 * businessCode 1 goes to showHomeData, which fills the ad list and every figure and may show a
 * one-time join dialog.
 */
package com.alveno.salesman.ui.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.adapter.HomeAdAdapter;
import com.alveno.salesman.ui.home.activity.MyYeJiActivity;
import com.alveno.salesman.ui.home.activity.SettingActivity;
import com.alveno.salesman.ui.home.bean.HomeAdBean;
import com.alveno.salesman.ui.home.bean.HomeBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.activity.CommonListActivity;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.UserPrefs;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds today's self-order, self-sales and new-customer figures. It is visible only for
     * userType 0.
     */
    @BindView(R.id.ll_container1_home)
    LinearLayout container1;

    /**
     * This month's counterpart of container1, with the same userType 0 rule.
     */
    @BindView(R.id.ll_container2_home)
    LinearLayout container2;

    /**
     * Its refresh listener calls loadHomeData(false), and onRequestFinished clears its spinner.
     */
    @BindView(R.id.spl_home)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This row and the month row both log an analytics event and open MyYeJiActivity.
     */
    @BindView(R.id.rl_today_achieve)
    RelativeLayout todayAchieveLayout;

    @BindView(R.id.rl_month_achieve)
    RelativeLayout monthAchieveLayout;

    @BindView(R.id.setting_home)
    ImageView setting;

    @BindView(R.id.iv_home_touxiang)
    ImageView iv_home_touxiang;

    @BindView(R.id.tv_home_username)
    TextView username;

    @BindView(R.id.tv_home_company)
    TextView company;

    @BindView(R.id.tv_orderNum_home)
    TextView today_orderNum;

    @BindView(R.id.tv_newCustomer_home)
    TextView today_customer;

    @BindView(R.id.tv_money_home)
    TextView today_money;

    @BindView(R.id.tv_month_order_home)
    TextView month_orderNum;

    @BindView(R.id.tv_month_money_home)
    TextView month_money;

    @BindView(R.id.tv_month_newCustomer_home)
    TextView month_customer;

    @BindView(R.id.tv_home_phone)
    TextView phone;

    @BindView(R.id.tv_cusorder_home)
    TextView cus_order;

    @BindView(R.id.tv_cusmoney_home)
    TextView cus_money;

    @BindView(R.id.tv_month_cusorder_home)
    TextView month_cus_order;

    @BindView(R.id.tv_month_cusmoney_home)
    TextView month_cus_money;

    /**
     * This and the next two income views are filled only when the reply's is_mercenary is 1.
     */
    @BindView(R.id.tv_today_income_home)
    TextView today_income;

    @BindView(R.id.tv_yesterday_income_home)
    TextView yesterday_income;

    @BindView(R.id.tv_month_income_home)
    TextView month_income;
    //我的提成
    @BindView(R.id.rl_my_income)
    RelativeLayout rl_my_income;
    /**
     * Re-read from App in loadData and at the start of each loadHomeData call. showHomeData uses
     * this field's userType, so the layout follows the value read for the latest request.
     */
    private UserInfo userInfo;

    /**
     * Commission block. loadData sets it from UserInfo.isMercenary, then showHomeData sets it
     * again from HomeBean.is_mercenary, so each successful reply decides the final state.
     */
    @BindView(R.id.ll_my_ticheng_container)
    LinearLayout ll_my_ticheng_container;

    @BindView(R.id.rlv_ad)
    RecyclerView rlv_ad;
    private HomeAdAdapter adAdapter;
    /**
     * showHomeData clears and refills this list in place, then calls notifyDataSetChanged on the
     * adapter that loadData built from it.
     */
    private ArrayList<HomeAdBean> adList = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void loadData() {
        userInfo = App.getInstance().getUserInfo();
        // A non-zero userType hides both customer rows before the first reply arrives;
        // showHomeData applies the same rule after each reply.
        if (userInfo.userType != 0) {
            container1.setVisibility(View.GONE);
            container2.setVisibility(View.GONE);
        }
        if (userInfo.isMercenary == 1) {
            ll_my_ticheng_container.setVisibility(View.VISIBLE);
        } else {
            ll_my_ticheng_container.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlv_ad.setItemAnimator(new DefaultItemAnimator());
        rlv_ad.setLayoutManager(layoutManager);
        adAdapter = new HomeAdAdapter(R.layout.item_home_ad, adList);
        rlv_ad.setAdapter(adAdapter);

        username.setText(userInfo.sm_saleman_name);
        // userType 1 shows the shop name; any other type, including 0, shows ssname.
        company.setText(userInfo.userType == 1 ? userInfo.shopname : userInfo.ssname);
        // TextUtils.isEmpty treats null and "" alike, so a missing phone hides the view, and any
        // other phone is masked before display.
        if (!TextUtils.isEmpty(userInfo.phone)) {
            String mobile = CommonUtils.maskMobile(userInfo.phone);
            phone.setText(mobile);
            phone.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.GONE);
        }
        // The first load passes true and pull-to-refresh passes false. The flag is handed to
        // BaseCallback.
        loadHomeData(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData(false);
            }
        });
        // Clicks on all four views are handled by onClick below.
        setting.setOnClickListener(this);
        todayAchieveLayout.setOnClickListener(this);
        monthAchieveLayout.setOnClickListener(this);
        rl_my_income.setOnClickListener(this);
    }

    /**
     * Re-reads UserInfo on every call, so a changed name, company or phone appears after a
     * refresh. It then posts the saleman id and userType, encoded by RequestBuilder, as JSON to
     * the achievement endpoint.
     */
    private void loadHomeData(final boolean isFirstLoad) {
        userInfo = App.getInstance().getUserInfo();
        username.setText(userInfo.sm_saleman_name);
        company.setText(userInfo.userType == 1 ? userInfo.shopname : userInfo.ssname);
        if (!TextUtils.isEmpty(userInfo.phone)) {
            phone.setText(CommonUtils.maskMobile(userInfo.phone));
            phone.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.GONE);
        }

        String paramStr = RequestBuilder.getInstance().encodeUserType(userInfo.sm_saleman_id, userInfo.userType);
        // Tagging with this fragment ties the request to it, which is how onDestroy cancels it.
        HttpClient.post(ApiEndpoints.getInstance().getAchievementUrl()).tag(this)
                .upJson(paramStr)
                .execute(new BaseCallback<BaseResponse<HomeBean>>(getActivity(), isFirstLoad) {
                    @Override
                    public void onSuccess(BaseResponse<HomeBean> response, Call call, Response response1) {
                        // Only businessCode 1 counts as success. Any other code shows the server
                        // message as a toast when it is non-empty and leaves the figures on screen
                        // unchanged.
                        switch (response.content.businessCode) {
                            case 1:
                                //数据成功
                                showHomeData(response.content.data);
                                break;
                            default:
                                if (!TextUtils.isEmpty(response.content.message))
                                    showToast(response.content.message);
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handling runs first, then ErrorHandler receives the context,
                        // the raw response and the activity.
                        super.onError(call, response, e);
                        ErrorHandler.handleError(getContext(), response, activity);
                    }

                    @Override
                    public void onRequestFinished(BaseResponse<HomeBean> response, Exception e) {
                        super.onRequestFinished(response, e);
                        // The spinner is cleared in the finish callback, which receives both the
                        // response and any exception, instead of separately in onSuccess and
                        // onError.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * A null body changes nothing on screen. Otherwise it rebuilds the ad list, stores the head
     * image in App, may show the join dialog, then fills the figures, putting "0" in place of
     * empty strings.
     */
    private void showHomeData(HomeBean body) {
        if (body != null) {
            // The ad list holds at most one item. It is cleared each time and refilled only when
            // homeAdvImg is non-empty, so an empty image string leaves the list empty after the
            // notify.
            adList.clear();
            if (!TextUtils.isEmpty(body.homeAdvImg)) {
                HomeAdBean adBean = new HomeAdBean();
                adBean.img = body.homeAdvImg;
                adBean.web_url = body.homeAdvUrl;
                adList.add(adBean);
            }
            adAdapter.notifyDataSetChanged();
            App.getInstance().setHeadImage(body.head_img);
            // The join dialog needs both conditions: the stored flag is false and the freshly read
            // UserInfo has isMercenary 0. This runs after every successful load, so the flag is
            // what stops the dialog from returning once it has been closed or followed.
            if (!UserPrefs.getInstance().isShowXieYi() && App.getInstance().getUserInfo().isMercenary == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_dialog);
                View viewDia = View.inflate(getContext(), R.layout.dialog_join_us, null);
                // Because the dialog is not cancelable, back and outside taps do not close it;
                // only the two buttons below can, and each sets the flag before dismissing.
                final Dialog dialog = builder
                        .setView(viewDia)
                        .setCancelable(false)
                        .create();
                Button plan = (Button) viewDia.findViewById(R.id.btn_detail);
                ImageView iv_close = (ImageView) viewDia.findViewById(R.id.iv_close);

                plan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends "authStatus=" and the value directly to recruitUrl, so that
                        // constant has to end where a query parameter can start.
                        IntentUtils.startActivity(getContext(), new WebBean("佣兵招募", ApiEndpoints.recruitUrl + "authStatus=" + App.getInstance().getUserInfo().authStatus));
                        UserPrefs.getInstance().setShowXieYi(true);
                        dialog.dismiss();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPrefs.getInstance().setShowXieYi(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            // Loads the same head image that was just stored in App into the avatar view.
            ImageLoader.load(getContext(), body.head_img, iv_home_touxiang);
            // Each count falls back to "0" when empty. Money values pass through formatAbsMoney
            // first and get a "¥ " prefix, so an empty formatted result shows as "¥ 0".
            today_orderNum.setText(valueOrZero(body.now_order_count));
            today_money.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.now_sale_amount)));
            // Type 0 fills the self-order, self-sales and new-customer views and shows container1;
            // any other type hides it.
            if (userInfo.userType == 0) {
                cus_order.setText(valueOrZero(body.now_selforder_count));
                cus_money.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.now_selfsale_amount)));
                today_customer.setText(valueOrZero(body.now_user_count));
                container1.setVisibility(View.VISIBLE);
            } else {
                container1.setVisibility(View.GONE);
            }

            month_orderNum.setText(valueOrZero(body.month_order_count));
            month_money.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.month_now_sale_amount)));
            if (userInfo.userType == 0) {
                month_cus_order.setText(valueOrZero(body.month_selforder_count));
                month_cus_money.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.month_now_selfsale_amount)));
                month_customer.setText(valueOrZero(body.month_user_count));
                container2.setVisibility(View.VISIBLE);
            } else {
                container2.setVisibility(View.GONE);
            }


            // Visibility here follows the reply's is_mercenary, not UserInfo. When the value is
            // not 1, the block is hidden and its income text is left as it was.
            if (body.is_mercenary == 1) {
                today_income.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.now_commission)));
                yesterday_income.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.yestoday_commission)));
                month_income.setText("¥ " + valueOrZero(CommonUtils.formatAbsMoney(body.month_commission)));
                ll_my_ticheng_container.setVisibility(View.VISIBLE);
            } else {
                ll_my_ticheng_container.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Returns "0" for null or empty input and the input unchanged otherwise: "" gives "0" and "12"
     * gives "12".
     */
    private String valueOrZero(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && !isFirstLoad) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request that loadHomeData tagged with this fragment.
        HttpClient.getInstance().cancelTag(this);
    }

    /**
     * The settings icon opens SettingActivity. Either achievement row logs the look_performance
     * event and opens MyYeJiActivity. The income row opens CommonListActivity with "type" set to
     * TYPE_COMMISSION in its bundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_home:
                // The (Serializable) null cast selects the IntentUtils overload that takes a
                // Serializable extra and passes none.
                IntentUtils.startActivity(getActivity(), SettingActivity.class, (Serializable) null);
                break;
            case R.id.rl_today_achieve:
            case R.id.rl_month_achieve:
                MobclickAgent.onEvent(getActivity(), "look_performance");
                IntentUtils.startActivity(getActivity(), MyYeJiActivity.class, (Serializable) null);
                break;
            case R.id.rl_my_income: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", CommonListActivity.TYPE_COMMISSION);
                IntentUtils.startActivity(getActivity(), CommonListActivity.class, bundle);
                break;
            }
        }
    }
}
