package com.alveno.salesman.network.dialog;

import com.alveno.salesman.network.loading.LoadingDialog;

/** Dismisses the one loading dialog of network.loading.LoadingDialog. */
public class ProgressDialogManager {
    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
