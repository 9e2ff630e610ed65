/*
 * Shows the salesman's own profile page: it fetches the user record from the server, fills the
 * header, certification badge, wallet balance and commission switch from it, and sends each row
 * tap to another screen or action. loadUserInfo starts when the fragment becomes visible and has a
 * view, or in onResume after a payment flag is set. Its success stores the record in userInfo and
 * calls showUserInfo. userInfo and showCommission are shared by the click handler and
 * toggleCommission, so taps before the first successful load see a null record.
 */
package com.alveno.salesman.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.activity.MyYeJiActivity;
import com.alveno.salesman.ui.home.activity.SettingActivity;
import com.alveno.salesman.ui.mine.activity.CommonListActivity;
import com.alveno.salesman.ui.mine.activity.MyPersonalDataActivity;
import com.alveno.salesman.ui.mine.activity.MyWalletActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateResultActivity;
import com.alveno.salesman.ui.mine.activity.ScanDownLondActivity;
import com.alveno.salesman.ui.mine.activity.ShareListActivity;
import com.alveno.salesman.ui.mine.bean.MineUserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.SharedPreferencesHelper;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    /**
     * Works as the commission-visibility switch: its background shows the on or off icon, and a
     * tap calls toggleCommission.
     */
    @BindView(R.id.mine_item_isShow_ticheng)
    TextView mine_item_isShow_ticheng;
    /**
     * Badge whose background follows the auth_status icon chosen in showUserInfo.
     */
    @BindView(R.id.tv_mine_auth_type)
    ImageView tv_mine_auth_type;
    @BindView(R.id.mine_item_renzheng)
    PersonalItemView mine_item_renzheng;
    @BindView(R.id.mine_item_wallet)
    PersonalItemView mine_item_wallet;
    @BindView(R.id.mine_header)
    ImageView mine_header;

    /**
     * Created in loadData and handed to the Umeng ShareAction in the invite-friends branch of
     * onMineClick; it stays null until loadData has run.
     */
    private UMShareListener shareListener;

    /**
     * Request code used when the header row opens the personal data screen.
     */
    public static final int REQUEST_PERSONAL_DATA = 2001;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_mine, container, false);
    }

    @Override
    protected void loadData() {
        // The listener only shows toasts; start and cancel are ignored, and no fragment state
        // changes.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Compared by enum name, so a WEIXIN_FAVORITE result shows the favourite toast
                // instead of the share-success one.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    showToast(platform + " 收藏成功啦");
                } else {
                    // Platforms in this exclusion list get no success toast; every other platform
                    // shows 分享成功.
                    if (platform != com.umeng.socialize.bean.SHARE_MEDIA.MORE && platform != com.umeng.socialize.bean.SHARE_MEDIA.SMS &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.EMAIL &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.FLICKR &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.FOURSQUARE &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.TUMBLR &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.POCKET &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.PINTEREST &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.INSTAGRAM &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.GOOGLEPLUS &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.YNOTE &&
                            platform != com.umeng.socialize.bean.SHARE_MEDIA.EVERNOTE) {
                        showToast("分享成功");
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Uses the same exclusion list as onResult, so excluded platforms fail without a
                // toast. Others toast the platform name and log the throwable message when one is
                // given.
                if (platform != com.umeng.socialize.bean.SHARE_MEDIA.MORE && platform != com.umeng.socialize.bean.SHARE_MEDIA.SMS &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.EMAIL &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.FLICKR &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.FOURSQUARE &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.TUMBLR &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.POCKET &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.PINTEREST &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.INSTAGRAM &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.GOOGLEPLUS &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.YNOTE &&
                        platform != com.umeng.socialize.bean.SHARE_MEDIA.EVERNOTE) {
                    showToast(platform + " 分享失败");
                    if (t != null) {
                        Log.d("throw", "throw:" + t.getMessage());
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
    }

    /**
     * Last record returned by loadUserInfo; null until the first successful response, and read by
     * showUserInfo and onMineClick.
     */
    MineUserInfo userInfo;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment is visible and its view exists. A hint delivered before
        // createView has run is ignored, because getView is still null and showUserInfo would
        // touch unbound views.
        if (getUserVisibleHint()) {
            if (getView() != null) {
                loadUserInfo();
            }
        }
    }

    /*
     * 获取用户信息
     * */
    public void loadUserInfo() {
        // Builds the JSON body from the logged-in salesman id held by App; tag(this) marks the
        // request with this fragment.
        String params = RequestBuilder.getInstance().encodeSalemanIdForQuery(
                App.getInstance().getUserInfo().sm_saleman_id);

        PostRequest postRequest = HttpClient.post(ApiEndpoints.getUserInfoUrl).tag(this);

        postRequest = postRequest.upJson(params.toString());

        postRequest.execute(new BaseCallback<BaseResponse<MineUserInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(BaseResponse<MineUserInfo> data, Call call, Response response) {
                // businessCode 1 is the only success value; any other code shows the server
                // message and keeps the previous userInfo.
                if (data.content.businessCode == 1) {
                    userInfo = data.content.data;
                    showUserInfo();
                } else {
                    showToast(data.content.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After the base handling, the failure is passed to ErrorHandler together with the
                // raw response.
                ErrorHandler.handleError(getActivity(),response,activity);
            }

        });

    }

    /**
     * Local copy of the commission-visibility state. showUserInfo sets it from is_commission, and
     * toggleCommission flips it only after the server accepts the change.
     */
    boolean showCommission = false;

    /*
    * 加载用户信息展示
    * */
    public void showUserInfo() {
        // With no record, nothing is drawn and only a toast is shown.
        if (userInfo != null) {
            ImageLoader.load(getContext(), userInfo.head_img, mine_header);

            // The real name wins over the nickname, and the masked phone is appended in full-width
            // parentheses. With a name and a phone the text is the name followed by （masked
            // phone）; with neither name nor nickname, only the bracketed phone remains.
            String name = "";
            if (!TextUtils.isEmpty(userInfo.name)) { //真实姓名
                name = name + userInfo.name;
            } else if (!TextUtils.isEmpty(userInfo.nickname)) { //昵称
                name = name + userInfo.nickname;
            }

            if (!TextUtils.isEmpty(userInfo.phone)) { //手机号
                name = name + "（" + CommonUtils.maskMobile(userInfo.phone) + "）";
            }

            tv_mine_name.setText(name);

            // Status 1 and 3 share the under-review icon, and 2 gets the certified icon. Every
            // other value, including 0, falls to the uncertified icon on both the row and the
            // header badge.
            switch (userInfo.auth_status) { //1和3审核中,2已认证
                case 1:
                case 3:
                    mine_item_renzheng.setRightIcon(R.drawable.icon_mine_shenhezhong);
                    tv_mine_auth_type.setBackgroundResource(R.drawable.icon_mine_shenhezhong);
                    break;
                case 2:
                    mine_item_renzheng.setRightIcon(R.drawable.icon_mine_yirenzheng);
                    tv_mine_auth_type.setBackgroundResource(R.drawable.icon_mine_yirenzheng);
                    break;
                default:
                    mine_item_renzheng.setRightIcon(R.drawable.icon_mine_weirenzheng);
                    tv_mine_auth_type.setBackgroundResource(R.drawable.icon_mine_weirenzheng);
                    break;
            }

            // deposit goes through CommonUtils.formatMoney before the currency prefix is added.
            mine_item_wallet.setRightText("账户余额：￥" + CommonUtils.formatMoney(userInfo.deposit));
            mine_item_wallet.setRightTextSize(11);

            // The string "0" means commission details are shown; any other value, including null,
            // turns the switch off. The result is saved under isShowTiCheng in shared preferences.
            if ("0".equals(userInfo.is_commission)) { //0：展示我的提成流水信息
                mine_item_isShow_ticheng.setBackgroundResource(R.drawable.icon_mine_isshow_open);
                showCommission = true;
            } else {
                mine_item_isShow_ticheng.setBackgroundResource(R.drawable.icon_mine_isshow_normal);
                showCommission = false;
            }
            //保存是否显示提成流水信息
            SharedPreferencesHelper.putBoolean(getActivity(), "isShowTiCheng", showCommission);

            // Only the value 1 stores true for isAgreeAgreement; every other value stores false,
            // overwriting any earlier true.
            if (userInfo.is_agree_agreement == 1) { //是否同意协议 1:是
                SharedPreferencesHelper.putBoolean(getActivity(), "isAgreeAgreement", true);
            } else {
                SharedPreferencesHelper.putBoolean(getActivity(), "isAgreeAgreement", false);
            }

        } else {
            showToast("出错啦,正在处理中~~");
        }
    }

    /*
    * 根据点击的条目跳转:个人资料,设置,个人认证,提成收入等
    * */
    @OnClick({R.id.rl_item_header_Layout, R.id.mine_setting, R.id.rl_personAuthentic,
            R.id.mine_item_renzheng, R.id.mine_item_wallet, R.id.mine_item_ticheng, R.id.mine_item_yeji,
            R.id.mine_item_isShow_ticheng, R.id.mine_item_about_us, R.id.mine_item_download,
            R.id.mine_item_share, R.id.mine_item_join_us})
    public void onMineClick(View view) {
        // Shared by the branches that pass an int extra to the next screen.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_item_header_Layout: //个人头像和昵称(个人中心)
                // Passes userInfo as the extra, which is still null if no load has succeeded.
                IntentUtils.startActivityForResult((BaseActivity) getActivity(), MyPersonalDataActivity.class, userInfo, REQUEST_PERSONAL_DATA);
                break;
            case R.id.mine_setting: //设置中心
                IntentUtils.startActivity(getActivity(), SettingActivity.class, (Serializable) null);
                break;
            case R.id.rl_personAuthentic: //个人认证
                // Status 0 opens the certification form, and any other status opens the result
                // screen with auth_type. With no userInfo, nothing opens.
                if (userInfo != null && userInfo.auth_status == 0) { //未认证
                    IntentUtils.startActivity(getActivity(), PersonalCertificateActivity.class, (Serializable) null);
                } else { //认证结果展示
                    if (userInfo != null) {
                        bundle = new Bundle();
                        bundle.putInt("auth_type", userInfo.auth_status);
                        IntentUtils.startActivity(getActivity(),PersonalCertificateResultActivity.class, bundle);
                    }
                }
                break;
            case R.id.mine_item_wallet:
                IntentUtils.startActivity(getActivity(), MyWalletActivity.class, userInfo);
                break;
            case R.id.mine_item_ticheng: //提成收入
                // Without userInfo the tap does nothing. Only status 2 opens the commission list;
                // other statuses show a two-button dialog first.
                if (userInfo != null) {
                    if (userInfo.auth_status == 2) { //2已认证
                        bundle = new Bundle();
                        bundle.putInt("type", CommonListActivity.TYPE_COMMISSION);
                        IntentUtils.startActivity(getActivity(), CommonListActivity.class, bundle);
                    } else {
                        DialogUtils.showTwoButtonDialog(getActivity(), "实名认证通过,才能进入提成收入", "", "取消", "确定",
                                new DialogUtils.ConfirmCallback() {
                                    @Override
                                    public void onResult(boolean confirmed) {
                                        // When the callback reports false, status 0 opens the
                                        // certification form and status 1 or 3 opens the result
                                        // screen with auth_type; other values open nothing.
                                        if (!confirmed) {
                                            if (userInfo.auth_status == 0) {
                                                IntentUtils.startActivity(getActivity(),
                                                        PersonalCertificateActivity.class, (Serializable) null);
                                            }else if (userInfo.auth_status == 1 ||
                                                    userInfo.auth_status == 3){
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("auth_type", userInfo.auth_status);
                                                IntentUtils.startActivity(getActivity(),
                                                        PersonalCertificateResultActivity.class, bundle);
                                            }
                                        }
                                    }
                                });
                    }
                }

                break;
            case R.id.mine_item_yeji:
                IntentUtils.startActivity(getActivity(), MyYeJiActivity.class, (Serializable) null);

                break;
            case R.id.mine_item_isShow_ticheng: //是否显示提成收入按钮
                // The server call decides the new state; see toggleCommission.
                toggleCommission();
                break;
            case R.id.mine_item_about_us: //关于我们
                IntentUtils.startActivity(getContext(), new WebBean("关于示例科技", ApiEndpoints.myAccountUrl));
                break;
            case R.id.mine_item_download: //下载中心
                IntentUtils.startActivity(getContext(), ScanDownLondActivity.class, (Serializable) null);
                break;
            case R.id.mine_item_share: //邀请好友
                // A positive is_share_activity stores that id in App and opens the share page in a
                // WebBean, passing 已邀请 and ShareListActivity along with the title and the URL
                // carrying saleManId. Otherwise the Umeng share panel opens with QQ, QZone, WeChat
                // and WeChat Moments.
                if (userInfo != null && userInfo.is_share_activity > 0) {
                    App.getInstance().setShareActivityId(userInfo.is_share_activity);
                    IntentUtils.startActivity(getContext(), new WebBean("分享得现金",
                            ApiEndpoints.shareHtmlUrl + "?saleManId=" + App
                                    .getInstance().getUserInfo().sm_saleman_id, "已邀请",
                            ShareListActivity.class));
                } else {
                    UMWeb web = new UMWeb(ApiEndpoints.shareWebUrl + "?saleManId=" + App
                            .getInstance().getUserInfo().sm_saleman_id);
                    web.setTitle("加入佣兵天下我们一起赚钱!");//标题
                    web.setDescription("自从加入我的月收入都快翻一番了");//描述

                    // shareListener must already be set by loadData; the callback reports the
                    // outcome as toasts.
                    new ShareAction(getActivity())
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .open();
                }
                break;
            case R.id.mine_item_join_us: //加入我们
                // Appends the current auth_status to the recruitment URL; nothing opens without
                // userInfo.
                if (userInfo != null) {
                    IntentUtils.startActivity(getContext(), new WebBean("佣兵招募",
                            ApiEndpoints.recruitUrl + "authStatus=" + userInfo.auth_status));
                }
                break;
        }

    }

    /**
     * Asks the server to flip commission visibility, sending the requested new state rather than
     * the current one. With showCommission false the flag sent is 0, the same value is_commission
     * uses for shown; with it true the flag is 1. showCommission and the saved preference change
     * only after businessCode 1 comes back.
     */
    public void toggleCommission() {
        String params = RequestBuilder.getInstance().encodeCommissionFlag(
                App.getInstance().getUserInfo().sm_saleman_id, !showCommission ? 0 : 1);

        PostRequest postRequest = HttpClient.post(ApiEndpoints.upCommissionRateUrl).tag(this);

        postRequest = postRequest.upJson(params.toString());

        postRequest.execute(new BaseCallback<BaseResponse<String>>(getActivity(), true) {
            @Override
            public void onSuccess(BaseResponse<String> data, Call call, Response response) {
                if (data.content.businessCode == 1) {

                    showCommission = !showCommission;

                    if (showCommission) {
                        mine_item_isShow_ticheng.setBackgroundResource(R.drawable.icon_mine_isshow_open);
                    } else {
                        mine_item_isShow_ticheng.setBackgroundResource
                                (R.drawable.icon_mine_isshow_normal);
                    }
                    //保存是否显示提成流水信息
                    SharedPreferencesHelper.putBoolean(getActivity(), "isShowTiCheng", showCommission);
                } else {
                    showToast(data.content.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getActivity(),response,activity);
            }
        });

        // Runs right after the request is queued, before any response, so it redraws the switch
        // for the unchanged current state. The success callback redraws it again after flipping.
        mine_item_isShow_ticheng.setBackgroundResource(showCommission ? R.drawable.icon_mine_isshow_open : R.drawable.icon_mine_isshow_normal);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each payment triggers one refresh of the
        // balance.
        if (App.getInstance().isPaySuccess()) {
            App.getInstance().setPaySuccess(false);
            loadUserInfo(); //加载数据,更新余额信息
        }
    }
}
