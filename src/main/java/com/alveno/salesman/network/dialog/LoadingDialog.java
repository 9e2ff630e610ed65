package com.alveno.salesman.network.dialog;

import android.content.Context;

/** Shows the one loading dialog of network.loading.LoadingDialog, which callbacks dismiss. */
public class LoadingDialog {
    public static void show(Context context, boolean cancelable) {
        com.alveno.salesman.network.loading.LoadingDialog.show(context, cancelable);
    }
}
