/*
 * Sends messages to android.util.Log at the level given by an int constant, with an optional
 * throwable, but only while the debug constant is set. The shorter overloads fill in a null
 * throwable, and the info methods always use the fixed "callback" tag.
 */
package com.alveno.salesman.utils;

import android.util.Log;

/**
 * 输出日志工具类
 * 
 */
public class LogUtils {
    // 日志标识
    private static final String TAG = "callback";

    // 是否是调试模式
    private static final boolean isDebug = true;

    /**
     * 输出日志
     *
     * @param TAG 要输出的TAG
     * @param type 输出日志的级别(2：Verbose，3：Debug，4：Info，5：Warning，6：Error)
     * @param message 要输出的日志信息
     * @param tr 如果有，这里写异常信息
     */
    public static void printLog(String TAG, int type, String message,
            Throwable tr) {
        // isDebug is a constant, so setting it to false silences every method of this class at
        // once.
        if (isDebug) {
            // 根据传入的type输出不用级别的日志
            switch (type) {
            case Log.VERBOSE:
                if (tr == null)
                    Log.v(TAG, message);
                else
                    Log.v(TAG, message, tr);
                break;
            case Log.DEBUG:
                if (tr == null)
                    Log.d(TAG, message);
                else
                    Log.d(TAG, message, tr);
                break;
            case Log.INFO:
                if (tr == null)
                    Log.i(TAG, message);
                else
                    Log.i(TAG, message, tr);
                break;
            case Log.WARN:
                if (tr == null)
                    Log.w(TAG, message);
                else
                    Log.w(TAG, message, tr);
                break;
            case Log.ERROR:
                if (tr == null)
                    Log.e(TAG, message, tr);
                else
                    Log.e(TAG, message, tr);
                break;
            // Levels outside VERBOSE to ERROR, such as Log.ASSERT (7), are dropped silently.
            default:
                break;
            }
        }
    }

    public static void printLog(String tag, int type, String message) {
        printLog(tag, type, message, null);
    }

    /**
     * The tag argument is not used as a log tag; it is prefixed onto the message instead, so
     * info("Net", "ok") logs "Netok" under "callback".
     */
    public static void info(String tag, String message){
        printLog(TAG,Log.INFO,tag+message,null);
    }

    public static void info(String message){
        printLog(TAG,Log.INFO,message,null);
    }
}
