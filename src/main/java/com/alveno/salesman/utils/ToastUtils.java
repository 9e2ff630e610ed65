/*
 * Keeps one static Toast and reuses it for every message by updating its text and duration, so a
 * new message replaces the one on screen rather than queuing behind it. The first call's Context
 * creates the Toast, later calls ignore their Context, and cancelToast hides it but keeps the
 * instance for reuse.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 防止Toast连续出现，多次显示Toast提示间隔大。
 *
 */
public class ToastUtils {
    private static Toast toast;

    /**
     * 统一展示Toast信息
     *
     * @param context
     * @param text     显示的文字内容
     * @param duration 显示时间
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // Blank or whitespace-only text is skipped; null text throws at toString.
        if (!TextUtils.isEmpty(text.toString().trim())) {
            if (null == toast) {
                toast = Toast.makeText(context, text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    /**
     * 统一展示Toast信息
     *
     * @param context
     * @param text    显示的文字内容
     */
    public static void showToast(Context context, CharSequence text) {
        if (null == toast) {
            // Unlike the other overloads, a null context with no existing Toast just skips
            // showing.
            if (null != context) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if (null != toast) {
            toast.show();
        }
    }

    /**
     * 统一展示Toast信息
     *
     * @param context
     * @param resId    显示的文字内容索引
     * @param duration 显示的时间
     */
    public static void showToast(Context context, int resId, int duration) {
        if (null == toast) {
            // Does not check the context, so a null context on the first call fails in makeText.
            toast = Toast.makeText(context, resId, duration);
        } else {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Toast取消显示
     */
    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }
}
