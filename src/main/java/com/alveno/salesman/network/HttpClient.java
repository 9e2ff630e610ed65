/*
 * Wraps one shared OkHttpClient. post(url) creates PostRequest objects, newCall stamps the current
 * common headers onto each request before building it, and cancelTag cancels calls by request tag.
 * Header changes and call creation share the instance lock, so each request is built with either
 * the old or the new headers, never a map in mid-change.
 */
package com.alveno.salesman.network;

import com.alveno.salesman.network.request.PostRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's one OkHttp client. post(url) starts a request; every request carries the common
 * headers (App.initOkGo installs the user's token) and can be cancelled by its tag.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        // Creates a new PostRequest on every call; nothing is sent here.
        return new PostRequest(url);
    }

    /** Sets a header sent with every request; a null value removes it. */
    public synchronized void addCommonHeader(String name, String value) {
        if (value == null) {
            commonHeaders.remove(name);
        } else {
            commonHeaders.put(name, value);
        }
    }

    /** Adds the common headers to the request and creates its call. */
    public synchronized Call newCall(Request.Builder builder) {
        for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
            // header replaces any value the builder already has under that name, so a common
            // header overrides a per-request one.
            builder.header(header.getKey(), header.getValue());
        }
        return okHttpClient.newCall(builder.build());
    }

    /** Cancels the queued and running calls with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        // The dispatcher keeps queued and running calls in separate lists, so both are scanned. A
        // null tag argument throws here.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
