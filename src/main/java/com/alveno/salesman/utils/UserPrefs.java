/*
 * Keeps per-install user settings (first-use flag, version code, user name and id, login type and
 * the isShowXieYi flag) behind a lazily created singleton. Every accessor forwards to the key-only
 * methods of SharedPreferencesHelper with the application context captured at construction. All
 * these values therefore live in the default preferences file and share its key space with other
 * key-only helper calls.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alveno.salesman.App;

/**
 * SharedPreferences的相关操作
 */
public class UserPrefs {

    private static UserPrefs instance = null;
    private static SharedPreferences prefs = null;
    private Context context = null;
    // 是否是第一次使用应用
    private static String KEY_FIRST_USE = "isFirstUse";
    // 应用版本号
    private static String KEY_VERSION_CODE = "versionCode";
    // 用户名
    private static String KEY_USER_NAME = "userName";
    private static String KEY_USER_ID = "userId";
    // 登录类型
    private static final String KEY_LOGIN_TYPE = "loginType";
    // 是否已经显示协议
    private static final String KEY_SHOW_XIEYI = "isShowXieYi";

    /**
     * App.getInstance() must already hold its application, because the context is taken from it
     * once and reused for the life of the singleton.
     */
    private UserPrefs() {
        context = App.getInstance().getApplication();
        prefs = SharedPreferencesHelper.getPreferences(context);
    }


    /**
     * synchronized stops two threads from each building an instance during the first concurrent
     * call.
     */
    public static synchronized UserPrefs getInstance() {
        if (null == instance) {
            instance = new UserPrefs();
        }
        return instance;
    }

    /**
     * 判断是否是第一次使用应用
     *
     * @return
     */
    public Boolean isFirstUse() {
        // An unset key reads as false, so a fresh install reports false until setFirstUse(true) is
        // stored.
        return SharedPreferencesHelper.getBoolean(context,
                KEY_FIRST_USE);
    }

    /**
     * 设置是否是第一次使用应用
     *
     * @param isFirstUse
     */
    public void setFirstUse(boolean isFirstUse) {
        SharedPreferencesHelper.putBoolean(context, KEY_FIRST_USE, isFirstUse);
    }

    /**
     * 设置应用的版本号
     *
     * @param version
     */
    public void setVersionCode(int version) {
        SharedPreferencesHelper.putInt(context, KEY_VERSION_CODE, version);
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public int getVersionCode() {
        // Returns -1 when no version code has been stored.
        return SharedPreferencesHelper.getInt(context, KEY_VERSION_CODE);
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public String getUserName() {
        return SharedPreferencesHelper.getString(context, KEY_USER_NAME);
    }

    public void setUserName(String userID) {
        SharedPreferencesHelper.putString(context, KEY_USER_NAME, userID);
    }

    public String getUserId() {
        return SharedPreferencesHelper.getString(context, KEY_USER_ID);
    }

    public void setUserId(String userID) {
        SharedPreferencesHelper.putString(context, KEY_USER_ID, userID);
    }

    /**
     * 获取登录类型
     **/
    public int getLoginType() {
        // Defaults to 1 when no login type has been saved.
        return SharedPreferencesHelper.getIntWithDefault(context, KEY_LOGIN_TYPE,
                1);
    }

    /**
     * 设置登录类型
     **/
    public void setLoginType(int type) {
        SharedPreferencesHelper.putInt(context, KEY_LOGIN_TYPE, type);
    }

    /**
     * 是否显示协议，根据销售id来判断的。
     * @return
     */
    public boolean isShowXieYi() {
        // The key carries the current salesman id, so each salesman on the device keeps a separate
        // flag; an id of 42 reads "isShowXieYi42". A null user info from App throws
        // NullPointerException here.
        return SharedPreferencesHelper.getBoolean(context, KEY_SHOW_XIEYI + App.getInstance().getUserInfo().sm_saleman_id);
    }

    /**
     * 设置已经显示了协议
     */
    public void setShowXieYi(boolean value) {
        SharedPreferencesHelper.putBoolean(context, KEY_SHOW_XIEYI + App.getInstance().getUserInfo().sm_saleman_id, value);
    }

}
