/*
 * Leaves the body unparsed: parseResponse returns the full text, read once on OkHttp's thread.
 */
package com.alveno.salesman.network.callback;

import okhttp3.Response;

/** Hands the reply over as its raw text; callers parse it with ErrorHandler. */
public abstract class StringCallback extends RequestCallback<String> {
    @Override
    public String parseResponse(Response response) throws Exception {
        return response.body().string();
    }
}
