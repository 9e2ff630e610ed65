/*
 * Base for request callbacks. A subclass supplies parseResponse and onSuccess and may override
 * onBefore, onError and onRequestFinished. By default onError only logs and onRequestFinished
 * dismisses the shared loading dialog.
 */
package com.alveno.salesman.network.callback;

import android.app.Activity;
import android.util.Log;

import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What PostRequest.execute calls, on the main thread: onBefore before the request is sent, then
 * onSuccess with the parsed reply or onError, then onRequestFinished, which dismisses the loading
 * dialog. parseResponse runs on OkHttp's thread.
 */
public abstract class RequestCallback<T> {
    /** The screen that made the request; ErrorHandler logs out from it on HTTP 400. */
    protected Activity activity;

    public void onBefore(PostRequest request) {
    }

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        // response is null when no reply arrived. This log and ErrorHandler.handleError both treat
        // that as no network.
        Log.w("RequestCallback", "request failed: " + (response != null ? "HTTP " + response.code() : "no response"), e);
    }

    public void onRequestFinished(T t, Exception e) {
        // An override must call super, or a dialog shown by BaseCallback stays on screen.
        LoadingDialog.dismiss();
    }
}
