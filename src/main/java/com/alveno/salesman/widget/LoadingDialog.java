/*
 * Builds its content in code rather than from a layout: an untitled, horizontal row holding a
 * spinner and a message. Callers set the message and show the dialog in one step with
 * showWithMessage, and close it with dismissSafely, which does nothing unless the dialog is
 * showing.
 */
package com.alveno.salesman.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a message, e.g. while an image uploads.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // 20dp converted to pixels and truncated. At density 2.0 this gives 40px of padding on
        // each side and 40px between the spinner and the text.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void showWithMessage(String message) {
        messageView.setText(message);
        show();
    }

    /** Dismisses unless the activity that owns the dialog is already finishing. */
    public void dismissSafely() {
        Activity owner = getOwnerActivity();
        // getOwnerActivity is null unless an owner was set; in that case the dialog is dismissed
        // whenever it is showing.
        if (isShowing() && (owner == null || !owner.isFinishing())) {
            dismiss();
        }
    }
}
