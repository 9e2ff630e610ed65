/*
 * Wraps activity launching so that screens agree on the "bean" extra. Each method builds an
 * explicit Intent for the target, attaches the payload, and starts it either directly or for a
 * result. Plain starts go through start, which handles non-Activity contexts; result starts and
 * the camera and album pickers need an Activity.
 */
package com.alveno.salesman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alveno.salesman.ui.h5.WebActivity;
import com.alveno.salesman.ui.h5.bean.WebBean;

import java.io.Serializable;

/**
 * Starts screens. A Serializable goes under the extra "bean"; a Bundle goes as plain extras, except
 * for result screens, which read it under "bean".
 */
public final class IntentUtils {
    private static final String KEY_BEAN = "bean";

    private IntentUtils() {
    }

    /**
     * Starts target with bean (may be null) under "bean".
     */
    public static void startActivity(Context context, Class<?> target, Serializable bean) {
        Intent intent = new Intent(context, target);
        if (bean != null) {
            intent.putExtra(KEY_BEAN, bean);
        }
        start(context, intent);
    }

    /**
     * Starts target with the bundle's entries as extras.
     */
    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        // Each key in extras becomes its own extra, so the target reads them directly and not
        // under "bean".
        intent.putExtras(extras);
        start(context, intent);
    }

    /**
     * Opens the web page of webBean.
     */
    public static void startActivity(Context context, WebBean webBean) {
        startActivity(context, WebActivity.class, webBean);
    }

    /**
     * Starts target for a result, with bean (may be null) under "bean".
     */
    public static void startActivityForResult(Activity activity, Class<?> target, Serializable bean, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (bean != null) {
            intent.putExtra(KEY_BEAN, bean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts target for a result, with the bundle under "bean".
     */
    public static void startActivityForResult(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        // Unlike the plain Bundle start, the bundle is nested under "bean", so the target must
        // read it back as one Bundle extra.
        intent.putExtra(KEY_BEAN, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera writes its photo to output.
     */
    public static void openCamera(Activity activity, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full photo to output, so the caller must
        // keep that Uri to find the file when the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image comes back as the result's data Uri.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as a service or the
            // application, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
