/*
 * The Application singleton owns the session. The logged-in user is cached in memory and mirrored
 * to UserDbHelper, and its token becomes a common header on HttpClient. An ActivityTracker lists
 * the live activities so exitApp can finish them all. getInstance returns null until onCreate has
 * run; the remaining members are plain values that screens set and read to pass state to each
 * other.
 */
package com.alveno.salesman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alveno.salesman.db.UserDbHelper;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user (persisted through UserDbHelper), the session header,
 * the open activities and the flags screens hand to each other.
 */
public class App extends Application {
    /** Login type 1 is phone + password, 2 is phone + SMS code (LoginActivity). */
    private static final int LOGIN_TYPE_USERNAME = 1;
    /**
     * Header name for the session token. initOkGo sets it, and a null token removes it from
     * HttpClient.
     */
    private static final String HEADER_TOKEN = "token";

    private static App instance;

    /**
     * Memory cache of the user. null also means not loaded yet, so getUserInfo queries the
     * database on every call while no user is stored.
     */
    private UserInfo userInfo;
    /**
     * Activities between onActivityCreated and onActivityDestroyed, in creation order. Only the
     * lifecycle callbacks and exitApp touch the list.
     */
    private final List<Activity> activities = new ArrayList<>();

    /** Read as a field by the update dialogs, written through setForceUpdata. */
    public boolean isForceUpdata;
    private boolean clientRefresh;
    private boolean paySuccess;
    private String headImage;
    private int shareActivityId;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from here on, and every later caller of getInstance, finds
        // the application.
        instance = this;
        // Registered before any activity exists, so the list sees every activity this process
        // creates.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Restores the token header at startup from the user stored by the last login.
        initOkGo();
    }

    public Context getApplication() {
        return this;
    }

    /**
     * The logged-in user, or null. Loaded from the database when memory holds none, so a restart
     * still finds the user saved at login.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserDbHelper.getInstance(this).getUserInfo();
        }
        return userInfo;
    }

    /**
     * Keeps the user in memory and saves it; null clears both.
     */
    public void setUserInfo(UserInfo userInfo) {
        // The token header is not touched here; initOkGo has to be called afterwards to send the
        // new user's token, or none after a logout.
        if (userInfo == null) {
            // Deletes by the current user's id. getUserInfo loads that user from the database when
            // memory is empty, so the stored row is found even after a restart.
            UserDbHelper.getInstance(this).deleteUserInfo(getUserInfo());
        } else {
            UserDbHelper.getInstance(this).saveUserInfo(userInfo);
        }
        // Memory is updated after the database call, so an exception there leaves the previous
        // user cached.
        this.userInfo = userInfo;
    }

    /**
     * Installs the logged-in user's token as a header on every request (none when logged out).
     */
    public void initOkGo() {
        UserInfo user = getUserInfo();
        // The token is read at call time. After a login or logout, call this again, or requests
        // keep sending the previous token.
        HttpClient.getInstance().addCommonHeader(HEADER_TOKEN, user == null ? null : user.token);
    }

    public boolean isUsernameLogin() {
        // Compares with 1 only, so any other stored type, including 2, counts as not a username
        // login.
        return UserPrefs.getInstance().getLoginType() == LOGIN_TYPE_USERNAME;
    }

    public void setLoginType(int loginType) {
        UserPrefs.getInstance().setLoginType(loginType);
    }

    /**
     * Finishes every open activity. true ends the session too (logout or kicked out), so the next
     * start goes to login; false (forced update) keeps the process, so the download service runs on.
     */
    public void exitApp(boolean logout) {
        if (logout) {
            // Clears the user from memory and database before screens are finished, so a screen
            // reading the user while it closes sees none.
            setUserInfo(null);
        }
        // Iterates over a copy, so removals made by onActivityDestroyed never change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void setForceUpdata(boolean forceUpdata) {
        isForceUpdata = forceUpdata;
    }

    public boolean isClientRefresh() {
        return clientRefresh;
    }

    public void setClientRefresh(boolean clientRefresh) {
        this.clientRefresh = clientRefresh;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setShareActivityId(int shareActivityId) {
        this.shareActivityId = shareActivityId;
    }

    /**
     * Keeps the activity list in step with the lifecycle. Only create and destroy matter here; the
     * other callbacks are empty.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
