/*
 * A RequestCallback that parses the whole reply body into T, reading T from the anonymous
 * subclass's generic superclass. It can show the shared loading dialog in onBefore, which the
 * inherited onRequestFinished dismisses.
 */
package com.alveno.salesman.base;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alveno.salesman.network.callback.RequestCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the reply with fastjson into the type argument of the anonymous subclass, e.g.
 * new BaseCallback<BaseResponse<UserInfo>>(this) {...}. With showLoading the loading dialog is
 * shown before the request; the one-argument form shows none.
 */
public abstract class BaseCallback<T> extends RequestCallback<T> {
    private final boolean showLoading;

    public BaseCallback(Activity activity) {
        this(activity, false);
    }

    public BaseCallback(Activity activity, boolean showLoading) {
        // The activity is also the context the loading dialog is shown on.
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onBefore(PostRequest request) {
        if (showLoading) {
            // Cancelable, so back closes the dialog; the request itself keeps running.
            LoadingDialog.show(activity, true);
        }
    }

    @Override
    public T parseResponse(Response response) throws Exception {
        // Works only on a direct subclass that fixes T, such as an anonymous class. A raw or
        // still-generic subclass gives no ParameterizedType here, and the cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Reads the body stream once, on OkHttp's thread.
        return JSON.parseObject(response.body().string(), type);
    }
}
