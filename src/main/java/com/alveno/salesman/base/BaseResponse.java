/*
 * A plain fastjson model of the reply envelope, filled by BaseCallback with T taken from its type
 * argument.
 */
package com.alveno.salesman.base;

import com.alibaba.fastjson.JSON;

/**
 * The reply envelope: {"code":200,"msg":..,"content":{"businessCode":1,"message":..,"data":..}}.
 * businessCode 1 is success. For BaseResponse<String>, fastjson gives an object or list in data
 * as its JSON text.
 */
public class BaseResponse<T> {
    /**
     * Transport-level status, separate from content.businessCode, which reports the request's own
     * outcome.
     */
    public int code;
    public String msg;
    public Content<T> content;

    public static class Content<T> {
        public int businessCode;
        public String message;
        public T data;
    }

    /** The JSON text of the reply, which ErrorHandler's parsers read back. */
    @Override
    public String toString() {
        // Serializes the public fields, so the text carries the code, msg and content keys
        // ErrorHandler looks up.
        return JSON.toJSONString(this);
    }
}
