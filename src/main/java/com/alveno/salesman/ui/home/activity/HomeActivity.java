/*
 * Hosts the app's main screen: a four-page view pager of fragments driven by a bottom navigation
 * bar, plus a version check at startup. onCreate binds the views, builds the pages and tabs, reads
 * the stored user info, marks the update as forced when the installed version code is below the
 * user's update code, then posts the version request. A newer version from the server opens an
 * update dialog that can start the download service. EventBus is registered while the views are
 * built and unregistered in onDestroy, so another screen can post an event that switches to the
 * client tab.
 */
package com.alveno.salesman.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.event.GoClientEvent;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.service.UpdateService;
import com.alveno.salesman.ui.client.fragments.ClientAndVisitFragment;
import com.alveno.salesman.ui.home.adapter.HomeTabPagerAdapter;
import com.alveno.salesman.ui.home.bean.CheckVersion;
import com.alveno.salesman.ui.home.fragment.HomeFragment;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.fragment.MineFragment;
import com.alveno.salesman.ui.order.fragment.AllOrderFragment;
import com.alveno.salesman.utils.ChannelUtils;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.widget.bottomNavigation.AHBottomNavigation;
import com.alveno.salesman.widget.bottomNavigation.AHBottomNavigationViewPager;
import com.alveno.salesman.widget.bottomNavigation.AHBottomNavigationItem;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity{
    @BindView(R.id.vp_home)
    AHBottomNavigationViewPager mViewPager;
    @BindView(R.id.bn_home)
    AHBottomNavigation mBottomNavigation;
    private HomeTabPagerAdapter mPagerAdapter;
    private AHBottomNavigation.OnTabSelectedListener mTabSelectedListener;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; the starting value of
     * -1 puts the first press outside the two-second window.
     */
    long mLastBackPressTime = -1;

    /**
     * Pages in tab order; index i here must match tab item i and title i, because the tab listener
     * passes a tab position straight to the pager as a page position.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ArrayList<AHBottomNavigationItem> mTabItems = new ArrayList<>();

    /**
     * Tab items are kept as fields so the tab listener can swap each one's icon between its
     * pressed and normal drawable.
     */
    final AHBottomNavigationItem mHomeTab = new AHBottomNavigationItem("首页",R.drawable.icon_home_press);
    final AHBottomNavigationItem mClientTab = new AHBottomNavigationItem("客户",R.drawable.icon_mine);
    final AHBottomNavigationItem mOrderTab = new AHBottomNavigationItem("订单",R.drawable.icon_order);
    final AHBottomNavigationItem mMineTab = new AHBottomNavigationItem("我的",R.drawable.icon_client);
    String mChannel;
    int mVersionCode ;
    String mToken;
    MineFragment mMineFragment;
    UserInfo mUserInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        initViews();
        mUserInfo = App.getInstance().getUserInfo();
        // The channel is sent with the version code in the
        // version request.
        mChannel = ChannelUtils.getChannel(this);
        mVersionCode = CommonUtils.getVersionCode(this);

        // The forced flag is set before the request goes out so the update dialog can read it
        // later; for example, installed code 5 against updateCode 7 forces the update, while 7
        // against 7 does not.
        if (mVersionCode < mUserInfo.updateCode){
            App.getInstance().setForceUpdata(true);
        }
        // Must run after mVersionCode and mChannel are filled, since the request body is built
        // from both.
        checkVersion();
    }

    private void initToolbar(){
        initToolbar(getResources().getString(R.string.app_name),0,R.drawable.shezhi);
        toolbar.setBackgroundResource(R.drawable.bg_home);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }


    private void initViews(){
        mFragments.add(new HomeFragment());
        mFragments.add(new ClientAndVisitFragment());
        mFragments.add(AllOrderFragment.newInstance("",""));
        // Held in a field so onActivityResult can ask this page to reload the user info.
        mMineFragment = new MineFragment();
        mFragments.add(mMineFragment);
        mPagerAdapter = new HomeTabPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"首页", "客户", "订单", "我的"});
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);

        mTabItems.add(mHomeTab);
        mTabItems.add(mClientTab);
        mTabItems.add(mOrderTab);
        mTabItems.add(mMineTab);
        mBottomNavigation.addItems(mTabItems);

        mTabSelectedListener = new AHBottomNavigation.OnTabSelectedListener(){
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // Switches pages without the scroll animation; the switch below then marks only
                // the chosen tab's icon as pressed and resets the other three.
                mViewPager.setCurrentItem(position, false);

                switch (position){
                    case 0:
                        mHomeTab.setDrawable(R.drawable.icon_home_press);
                        mClientTab.setDrawable(R.drawable.icon_mine);
                        mOrderTab.setDrawable(R.drawable.icon_order);
                        mMineTab.setDrawable(R.drawable.icon_client);
                    break;
                    case 1:
                        mHomeTab.setDrawable(R.drawable.icon_home);
                        mClientTab.setDrawable(R.drawable.icon_mine_press);
                        mOrderTab.setDrawable(R.drawable.icon_order);
                        mMineTab.setDrawable(R.drawable.icon_client);
                    break;
                    case 2:
                        mHomeTab.setDrawable(R.drawable.icon_home);
                        mClientTab.setDrawable(R.drawable.icon_mine);
                        mOrderTab.setDrawable(R.drawable.icon_order_press);
                        mMineTab.setDrawable(R.drawable.icon_client);
                    break;
                    case 3:
                        mHomeTab.setDrawable(R.drawable.icon_home);
                        mClientTab.setDrawable(R.drawable.icon_mine);
                        mOrderTab.setDrawable(R.drawable.icon_order);
                        mMineTab.setDrawable(R.drawable.icon_client_press);
                    break;
                }

                return true;
            }
        };
        mBottomNavigation.setOnTabSelectedListener(mTabSelectedListener);
        // The limit equals the page count, 4, so every page stays alive beside the current one and
        // is not torn down when the user jumps between tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size()  );
        // Registering here is what lets onGoClientEvent receive events; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClickEvent(View view) {

    }

    private void checkVersion(){
        // The request body carries the installed version code and channel, and the tag ties the
        // request to this activity.
        String params = RequestBuilder.getInstance().encodeAppVersion(mVersionCode ,mChannel);
        PostRequest request = HttpClient.post(ApiEndpoints.versionCheckUrl)
                .tag(this)
                .upJson(params);
        request.execute(new BaseCallback<BaseResponse<CheckVersion>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<CheckVersion> checkVersionBaseBean, Call call, Response response) {
                // A reply with no data ends here without any message; otherwise only business code
                // 1 goes on to the version comparison and every other code is ignored.
                if (checkVersionBaseBean.content.data == null ){
                    return;
                }

                switch (checkVersionBaseBean.content.businessCode) {
                    case 1:
                        onVersionChecked(checkVersionBaseBean.content.data);
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After the base callback's own handling, the error is also passed to ErrorHandler
                // together with this activity.
                ErrorHandler.handleError(getContext() ,response,activity);
            }
        });
    }

    private void onVersionChecked(final CheckVersion checkVersion) {
        Log.i("BBBB",checkVersion.toString());
        // The dialog opens only for a positive server version strictly above the installed one:
        // server 8 against installed 7 shows it, while server 7 or server 0 does not.
        if (checkVersion.versionCode > 0 && checkVersion.versionCode > mVersionCode) {
            showUpdateDialog(checkVersion);
        }
    }



    private void showUpdateDialog(CheckVersion checkVersion) {
        Log.i("BBBB","version = " + checkVersion.toString());
        final CheckVersion version = checkVersion;
        // The message puts the version name and the server's message on two lines; the forced flag
        // is also handed to the dialog.
        DialogUtils.showConfirmDialog(HomeActivity.this, "最新版本：" + version.version + " \n" + version.message, App.getInstance().isForceUpdata, new DialogUtils.ConfirmCallback() {
            @Override
            public void onResult(boolean confirm) {
                // A true result only closes this activity, and only when the update is forced;
                // when it is not forced, nothing happens.
                if (confirm) {
                    if (App.getInstance().isForceUpdata){
                        finish();
                    }
                } else {
                    // A false result starts UpdateService with the download URL and app name,
                    // unless a fast repeated click is detected; an empty URL shows a toast and
                    // returns before anything else runs.
                    if (!CommonUtils.isFastClick()) {
                        if (TextUtils.isEmpty(version.updateUrl)) {
                            ToastUtils.showToast(context, "下载地址为空");
                            return;
                        }
                        Intent intent = new Intent(HomeActivity.this,UpdateService.class);
                        intent.putExtra("downloadurl",version.updateUrl);
                        intent.putExtra("app_name",getResources().getString(R.string.app_name));
                        startService(intent);
                    }
                    // This downloading toast shows even when the fast-click guard skipped starting
                    // the service.
                    ToastUtils.showToast(context,"正在下载请稍后...",Toast.LENGTH_LONG);

                    // When the update is forced, the app exits after the download has been handed
                    // off.
                    if (App.getInstance().isForceUpdata){
                        App.getInstance().exitApp(false);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms close the activity: a press at 10000 ms shows the hint
            // and stores the time, a press at 11500 ms (1500 ms later) finishes, and one at 12500
            // ms would show the hint again. Back is always consumed here, so super never handles
            // it.
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
                showToast("再按一次退出程序");
                mLastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share API first, so the share SDK receives results
        // for screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // MineFragment opens the personal data screen for this result. Success
        // refreshes the Mine tab's user info.
        if (requestCode == MineFragment.REQUEST_PERSONAL_DATA && resultCode == RESULT_OK){
            mMineFragment.loadUserInfo();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Matches the registration in initViews; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which is where the selected tab can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoClientEvent(GoClientEvent event) {
        selectClientTab();
    }

    public void selectClientTab(){
        // Index 1 is the client page, matching the order of mFragments and mTabItems.
        mBottomNavigation.setCurrentItem(1, true);
    }
}
