/*
 * Builds one POST and sends it through the shared HttpClient, then reports the outcome to a
 * RequestCallback on the main thread. The builder methods only record the tag, the JSON text, the
 * form fields and the files. execute calls onBefore, picks the body in body() and enqueues the
 * call. Every path ends in onRequestFinished, after onSuccess with the parsed result or after
 * onError with the exception, and both steps are dropped if the call is cancelled before they run.
 */
package com.alveno.salesman.network.request;

import android.os.Handler;
import android.os.Looper;

import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.callback.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST built by HttpClient.post(url). The body is the upJson text sent as application/json,
 * or, once params or fileParam is used, a multipart form.
 */
public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private final String url;
    private Object tag;
    /**
     * Starts as an empty string, so a request with nothing set posts an empty JSON body instead of
     * failing.
     */
    private String json = "";
    /**
     * Both maps keep insertion order, so form parts go out in the order they were added, and a
     * repeated key replaces its earlier entry.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** Adds a form field; a key given twice keeps the last value. */
    public PostRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public PostRequest fileParam(String key, File file) {
        files.put(key, file);
        return this;
    }

    /** Sends the request on OkHttp's thread and calls back on the main thread. */
    public <T> void execute(final RequestCallback<T> callback) {
        // onBefore runs on the caller's thread before the body is built. Everything after enqueue
        // runs on OkHttp's threads until onMainThread hands a step back to the main thread.
        callback.onBefore(this);
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body());
        HttpClient.getInstance().newCall(builder).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, null, e, callback);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // Any non-2xx status counts as a failure: the body is closed unread, and onError
                // gets the response plus an IOException such as "HTTP 404".
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(call, response, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                final T result;
                try {
                    // Parsing stays on OkHttp's thread, which keeps body reads off the main
                    // thread. Any exception it throws goes to onError together with the response.
                    result = callback.parseResponse(response);
                } catch (Exception e) {
                    deliverError(call, response, e, callback);
                    return;
                }
                onMainThread(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                        callback.onRequestFinished(result, null);
                    }
                });
            }
        });
    }

    private RequestBody body() {
        // With no form fields and no files, the JSON text is the whole body. One field or one file
        // switches to multipart, and the JSON text is then not sent at all.
        if (params.isEmpty() && files.isEmpty()) {
            return RequestBody.create(JSON, json);
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each file part carries the file's own name and streams its bytes as
            // application/octet-stream.
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(), RequestBody.create(FILE, file.getValue()));
        }
        return multipart.build();
    }

    private static <T> void deliverError(final Call call, final Response response, final Exception e, final RequestCallback<T> callback) {
        onMainThread(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onRequestFinished(null, e);
            }
        });
    }

    /** Runs the callback step on the main thread unless the call was cancelled meanwhile. */
    private static void onMainThread(final Call call, final Runnable step) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the posted step runs, so a cancel that lands after the
                // response arrived still drops onSuccess or onError together with
                // onRequestFinished.
                if (!call.isCanceled()) step.run();
            }
        });
    }
}
