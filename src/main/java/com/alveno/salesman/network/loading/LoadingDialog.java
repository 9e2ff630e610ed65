/*
 * Holds a single static ProgressDialog, shown by BaseCallback and dismissed by
 * RequestCallback.onRequestFinished. With one field, overlapping requests share the dialog, and
 * the first to finish hides it.
 */
package com.alveno.salesman.network.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's one blocking loading dialog. show replaces any dialog still up; dismiss is safe when
 * nothing is shown. Callbacks dismiss it when their request ends.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, boolean cancelable) {
        // Skips a null context and a finishing activity, whose window can no longer show a dialog.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is cleared even when the dialog is not showing, so isShowing returns
            // false and the old dialog's context is released.
            dialog = null;
        }
    }
}
