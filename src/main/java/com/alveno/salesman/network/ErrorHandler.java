/*
 * Static helpers for failed requests and for reading envelope fields from raw reply text, as
 * StringCallback delivers it. handleError picks a message from the HTTP outcome; on a 400 it calls
 * forceLogout, which opens LoginActivity and then calls exitApp(true). The getters mix two
 * libraries: org.json throws JSONException on missing fields, while fastjson returns null or 0 for
 * absent keys. Text that is not a JSON object fails in either case.
 */
package com.alveno.salesman.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alveno.salesman.App;
import com.alveno.salesman.ui.login.activity.LoginActivity;
import com.alveno.salesman.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Handles failed requests and reads the reply envelope
 * {"code":..,"msg":..,"content":{"businessCode":..,"message":..,"data":..,"totalPage":..}} given as text.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    /**
     * No reply means no network. HTTP 400 means the account has logged in on another phone: the
     * user is logged out from the requesting screen. Any other failure is a busy server.
     */
    public static void handleError(Context context, Response response, Activity activity) {
        if (response == null) {
            ToastUtils.showToast(context, "当前网络不可用，请检查网络设置");
        } else if (response.code() == 400) {
            ToastUtils.showToast(context, "您的账户已在其他手机登录！");
            // Prefers the requesting activity, so LoginActivity starts inside its task without
            // NEW_TASK. Otherwise the given context is used.
            forceLogout(activity != null ? activity : context);
        } else {
            ToastUtils.showToast(context, "服务器繁忙");
        }
    }

    /** Ends the session and opens the login screen, as the logout in SettingActivity does. */
    public static void forceLogout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started before exitApp finishes the tracked activities. LoginActivity is created later,
        // so it is not in the list copied by that loop.
        context.startActivity(intent);
        App.getInstance().exitApp(true);
    }

    public static int getBusinessCode(String reply) throws JSONException {
        // Throws JSONException when content or businessCode is missing, e.g. in a reply with only
        // code and msg.
        return new JSONObject(reply).getJSONObject("content").getInt("businessCode");
    }

    public static String getMessage(String reply) throws JSONException {
        // optString returns an empty string instead of throwing when message is absent.
        return new JSONObject(reply).getJSONObject("content").optString("message");
    }

    /** The top-level msg, for replies without content. */
    public static String getErrorMessage(String reply) {
        return JSON.parseObject(reply).getString("msg");
    }

    /** content.data as text: the JSON of an object or list, or the string itself. */
    public static String getData(String reply) {
        // A missing content object makes getJSONObject return null, and the next lookup throws
        // NullPointerException. A missing data field gives null.
        return JSON.parseObject(reply).getJSONObject("content").getString("data");
    }

    public static int getTotalPages(String reply) {
        // getIntValue gives 0 when totalPage is absent, so a reply without paging reads as zero
        // pages.
        return JSON.parseObject(reply).getJSONObject("content").getIntValue("totalPage");
    }

    /** The content object as text. */
    public static String getContent(String reply) {
        return JSON.parseObject(reply).getString("content");
    }
}
