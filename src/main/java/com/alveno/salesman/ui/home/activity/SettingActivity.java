/*
 * Runs the settings screen: version label, cache size and clearing, an about page, a version check
 * and logout. Every row click arrives in editViewsClicked, which switches on the view id. The
 * static cache helpers recurse through directories: getCacheSize sums the internal cache and, when
 * storage is mounted, the external cache, then formats the total. clearCache removes the same
 * directories. A version-row click fills localVersionCode and channel. checkUpdate sends them, and
 * handleVersion compares the reply before showUpdateDialog may start UpdateService.
 */
package com.alveno.salesman.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.db.UserDbHelper;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.service.UpdateService;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.bean.CheckVersion;
import com.alveno.salesman.ui.login.activity.LoginActivity;
import com.alveno.salesman.utils.ChannelUtils;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.piv_vercode)
    PersonalItemView piv_vercode;
    @BindView(R.id.piv_clear)
    PersonalItemView piv_clear;

    @BindView(R.id.piv_set_huanjing)
    PersonalItemView piv_set_huanjing;

    /**
     * Filled on each version-row click and read by checkUpdate and handleVersion, so both must be
     * set before checkUpdate runs.
     */
    int localVersionCode;
    String channel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        initToolbar("设置", R.drawable.title_niv_back, 0);
        refreshInfo();
    }

    public void refreshInfo() {
        try {
            // Any failure while reading the version name leaves the label blank instead of
            // stopping onCreate.
            piv_vercode.setRightText("V" + getAppVersionName().toString());
        } catch (Exception e) {
            e.printStackTrace();
            piv_vercode.setRightText("");
        }

        // The environment row is hidden, so its click case below is only reached if the row is
        // shown again.
        piv_set_huanjing.setVisibility(View.GONE);

        try {
            piv_clear.setRightText(getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.piv_set_huanjing, R.id.piv_clear, R.id.piv_about_zhtx, R.id.piv_vercode, R.id.btn_logout})
    void editViewsClicked(View v) {
        switch (v.getId()) {
            case R.id.piv_set_huanjing:
                IntentUtils.startActivity(this, SetEnvActivity.class, (Serializable) null);
                break;
            case R.id.piv_clear:

                // Compares against the displayed text. formatSize returns exactly "0KB" for
                // anything under 1024 bytes, so a 500-byte cache counts as empty and is not
                // cleared.
                if (piv_clear.getRightTextView().getText().toString().trim().equals("0KB")) {
                    showToast("暂无缓存");
                    return;
                }

                clearCache(getContext());
                try {
                    // Re-measured after deleting, so the label shows whatever deleteDir could not
                    // remove.
                    piv_clear.setRightText(getCacheSize(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showToast("清除缓存成功");
                break;
            case R.id.piv_about_zhtx:
                //跳到关于页面
                IntentUtils.startActivity(getContext(), new WebBean("关于星海", ApiEndpoints.myAccountUrl));
                break;
            case R.id.piv_vercode:
                channel = ChannelUtils.getChannel(this); // 获取渠道
                localVersionCode = CommonUtils.getVersionCode(this);
                // If the installed version is below the updateCode kept with the user info, the
                // force flag turns on. Nothing in this class turns it off again, and
                // showUpdateDialog reads it.
                if (localVersionCode < App.getInstance().getUserInfo().updateCode) {
                    App.getInstance().setForceUpdata(true);
                }

                checkUpdate();
                break;
            case R.id.btn_logout:
                DialogUtils.showTwoButtonDialog(SettingActivity.this, "确认退出", "", "取消", "确定", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onResult(boolean isCancel) {
                        // On confirm, LoginActivity is started before logout() clears the user and
                        // exitApp(true) runs.
                        if (!isCancel) {
                            IntentUtils.startActivity(SettingActivity.this, LoginActivity.class, (Serializable) null);
                            logout();
                            App.getInstance().exitApp(true);
                        }
                    }
                });

                break;

        }
    }

    /**
     * Deletes the stored user before nulling it in App, because the delete needs the current user
     * object.
     */
    public void logout() {
        UserDbHelper.getInstance(this).deleteUserInfo(App.getInstance().getUserInfo());
        App.getInstance().setUserInfo(null);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
        }
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {

        // Example: 3 MB of internal plus 1 MB of external cache gives 4194304 bytes, which is
        // formatted as "4.00MB".
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * * 清除缓存目录
     */
    public static void clearCache(Context context) {
        // Each cache directory itself is deleted too, not just its contents, because deleteDir
        // ends with dir.delete().
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first, removing children before their parent. The first child that fails stops
     * the walk and returns false, leaving the rest in place. A plain file skips the loop and is
     * deleted directly; a null dir returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * * 获取指定目录内所有文件大小
     */
    public static long getFolderSize(File file) throws Exception {
        // Any exception, such as a null file or listFiles() returning null, is caught, and the sum
        // so far is returned. A null external cache dir therefore counts as 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Each step divides by 1024, and the first result below 1 picks the previous unit. Example:
     * 1536 bytes gives kiloByte 1.5 and megaByte below 1, so the result is "1.50KB".
     */
    public static String formatSize(double mByteLong) {
        //这个计算是1KB=1024B、1MB=1024KB，和Windows的计算相同。
        double kiloByte = mByteLong / 1024; //1K=1024B
        String result;
        if (kiloByte < 1) {
            result = "0KB";
            return result;
        }
        double megaByte = kiloByte / 1024;  //1M=1024K
        if (megaByte < 1) {
            // Going through Double.toString keeps the double's short decimal form, and setScale(2,
            // HALF_UP) rounds to two places, so 1.005 becomes 1.01.
            BigDecimal bg = new BigDecimal(Double.toString(kiloByte));
            String mKb = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            result = mKb + "KB";
            return result;
        }
        double gigaByte = megaByte / 1024; //1G=1024M
        if (gigaByte < 1) {
            BigDecimal bg = new BigDecimal(
                    Double.toString(megaByte));
            String mMb = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            result = mMb + "MB";
            return result;
        }
        double teraBytes = gigaByte / 1024; //1T=1024G
        if (teraBytes < 1) {
            BigDecimal bg = new BigDecimal(
                    Double.toString(gigaByte));
            String mGb = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            result = mGb + "GB";
            return result;
        }
        // At a terabyte or more there is no further cut-off, and the value is always shown in TB.
        BigDecimal bg = new BigDecimal(teraBytes);
        String mTb = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        result = mTb + "TB";
        return result;
    }


    private void checkUpdate() {
        String body = RequestBuilder.getInstance().encodeAppVersion(localVersionCode, channel);
        HttpClient.post(ApiEndpoints.versionCheckUrl).tag(this).upJson(body).
                execute(new BaseCallback<BaseResponse<CheckVersion>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<CheckVersion> t, Call call, Response response) {
                        // Only a reply that has data and businessCode 1 goes on to handleVersion;
                        // any other code is dropped without notice.
                        if (t.content.data != null) {

                            switch (t.content.businessCode) {
                                case 1: {
                                    handleVersion(t.content.data);
                                    break;
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ErrorHandler.handleError(getContext(), response, activity);
                    }
                });
    }

    private void handleVersion(final CheckVersion ver) {
        Log.i("BBBB", ver.toString());
        // Example: with local version 12, a server versionCode of 13 shows the dialog, while 12 or
        // 0 does not.
        if (ver.versionCode > 0 && ver.versionCode > localVersionCode) {
            showUpdateDialog(ver);
        }
    }

    private void showUpdateDialog(final CheckVersion ver) {
        Log.i("BBBB", "version = " + ver.toString());
        // The force flag is passed to the dialog. It also decides below whether cancelling closes
        // this screen and whether confirming exits the app.
        DialogUtils.showConfirmDialog(this, "最新版本：" + ver.version + " \n" + ver.message, App.getInstance().isForceUpdata, new DialogUtils.ConfirmCallback() {
            @Override
            public void onResult(boolean isCancel) {
                if (isCancel == true) {
                    if (App.getInstance().isForceUpdata) {
                        finish();
                    }
                } else {
                    //避免多次点击重复弹出
                    if (!CommonUtils.isFastClick()) {
                        // An empty update URL returns early, so neither the download toast nor the
                        // forced exit happens.
                        if (TextUtils.isEmpty(ver.updateUrl)) {
                            ToastUtils.showToast(context, "下载地址为空");
                            return;
                        }
                        Intent i = new Intent(SettingActivity.this, UpdateService.class);
                        i.putExtra("downloadurl", ver.updateUrl);
                        i.putExtra("app_name", getResources().getString(R.string.app_name));
                        startService(i);//启动服务
                    }
                    // Also reached after a fast second tap, even though that tap skipped starting
                    // the service.
                    ToastUtils.showToast(context, "正在下载请稍后...", Toast.LENGTH_LONG);
                    if (App.getInstance().isForceUpdata) {
                        // Under a forced update, the app exits right after the service has been
                        // started.
                        App.getInstance().exitApp(false);
                    }
                }
            }
        });
    }
}
