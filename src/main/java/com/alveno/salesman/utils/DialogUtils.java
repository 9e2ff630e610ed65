/*
 * Static helpers that build, size and show the app's modal dialogs and dropdown popups, and return
 * the Dialog or PopupWindow so the caller can dismiss it later. Dialogs report clicks through one
 * of three callback interfaces; ConfirmCallback gets true for the left or cancel button and false
 * for the right or OK button. Dialog builders show the window only when the activity is non-null,
 * and most also require that it is not finishing. All but the confirm dialog size the window from
 * SystemUtils.getScreenWidth, so a 1080-pixel-wide screen gives a 900-pixel dialog at five sixths.
 * showListPopup is the only builder that returns its window without showing it.
 */
package com.alveno.salesman.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.client.bean.ClientTypeBean;
import com.alveno.salesman.ui.h5.H5WebChromeClient;
import com.alveno.salesman.ui.h5.H5WebViewClient;
import com.alveno.salesman.ui.h5.view.BaseWebView;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * 点击回调
     */
    public interface ConfirmCallback {
        /**
         * Receives true when the left or cancel button was pressed and false for the right or OK
         * button, as wired by the builders below.
         */
        void onResult(boolean confirm);
    }

    /**
     * 选择回调
     */
    public interface ItemSelectCallback {
        /**
         * Every caller here passes cancel as false; position is the row index in
         * showBottomListDialog but the parsed type id in showClientTypeDialog.
         */
        void onItemSelected(boolean cancel, String item, int position);
    }

    /**
     * 输入回调
     */
    public interface TextInputCallback {
        /**
         * Receives the trimmed text, which is never empty when called from showEditTextDialog.
         */
        void onInput(String inputTxt);
    }


    /**
     * Shows a centered confirm dialog that back presses cannot cancel and that outside touches do
     * not close, so the user must press a button; cancel reports true and OK reports false, then
     * the dialog is dismissed.
     */
    public static Dialog showConfirmDialog(Activity context, String msg, boolean hideCancel, final ConfirmCallback whichButton) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.umeng_update_dialog);
        dialog.setCancelable(false);
        TextView tv = (TextView) dialog.findViewById(R.id.umeng_update_content);
        Button cancelBtn = (Button) dialog.findViewById(R.id.umeng_update_id_cancel);
        Button okBtn = (Button) dialog.findViewById(R.id.umeng_update_id_ok);
        // hideCancel only toggles the enabled state; the cancel button stays in the layout.
        if (hideCancel) {
            cancelBtn.setEnabled(false);
        } else {
            cancelBtn.setEnabled(true);
        }
        // An empty or null msg keeps whatever content text the layout already defines.
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                whichButton.onResult(true);
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                whichButton.onResult(false);
                dialog.dismiss();
            }
        });
        // Showing a dialog for a finishing activity can fail with a window token error, so the
        // dialog is only shown while the activity is alive; the caller still receives the unshown
        // Dialog otherwise.
        if (context != null && !context.isFinishing()) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }


    /**
     * 显示两个按钮的对话框，分别是左右按钮
     *
     * @param leftConf      左边字，如果该参数为空，则表示只显示右边按钮
     * @param whichButton   左or右，回调
     */
    public static Dialog showTwoButtonDialog(Activity context, String title, String msg, String leftConf, String rightConf, final ConfirmCallback whichButton) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);

        // Either label empty selects the single-button layout; only when both labels are non-empty
        // is the two-button layout used.
        if (TextUtils.isEmpty(leftConf) || TextUtils.isEmpty(rightConf)) {
            dialog.setContentView(R.layout.dialog_singlebtn);
        } else {
            dialog.setContentView(R.layout.dialog_normal);
        }

        TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_title);
        // Title and message views are hidden when their text is empty so that no blank rows take
        // up space.
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        TextView tv = (TextView) dialog.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(msg)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(msg);
        }

        TextView leftBtn = (TextView) dialog.findViewById(R.id.tv_dialog_left);
        TextView rightBtn = (TextView) dialog.findViewById(R.id.tv_dialog_right);

        // An empty label hides that button, which gives the javadoc rule that an empty leftConf
        // leaves only the right button.
        if (TextUtils.isEmpty(leftConf)) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(leftConf);
        }

        if (TextUtils.isEmpty(rightConf)) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setText(rightConf);
        }


        // Left reports true and right reports false; with a null callback a click neither reports
        // nor dismisses.
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (whichButton != null) {
                    whichButton.onResult(true);
                    dialog.dismiss();
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (whichButton != null) {
                    whichButton.onResult(false);
                    dialog.dismiss();
                }
            }
        });

        if (context != null && !context.isFinishing()) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = SystemUtils.getScreenWidth(context);
            // Multiplying before dividing keeps integer precision: a 1000-pixel screen gives 5000
            // / 6 = 833 pixels, with the fraction floored.
            lp.width = screenWidth * 5 / 6;
            window.setAttributes(lp);

            dialog.show();
            // The cancel flags are set after show, so back presses and outside taps cannot close
            // the dialog; only a button can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        return dialog;
    }


    /**
     * 显示只有一个按钮的
     *
     * @param title     标题
     * @param msg       内容
     * @param rightConf 按钮的文字
     */
    public static Dialog showSingleButtonDialog(Activity context, String title, String msg, String rightConf, final ConfirmCallback whichButton) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);

        // Always uses the single-button layout, and only the right button is wired.
        dialog.setContentView(R.layout.dialog_singlebtn);

        TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        TextView tv = (TextView) dialog.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(msg)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(msg);
        }

        TextView rightBtn = (TextView) dialog.findViewById(R.id.tv_dialog_right);

        // An empty rightConf keeps the button text the layout defines.
        if (!TextUtils.isEmpty(rightConf)) {
            rightBtn.setText(rightConf);
        }

        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (whichButton != null) {
                    // Reports false, the same value the two-button dialog uses for its right
                    // button.
                    whichButton.onResult(false);
                    dialog.dismiss();
                }
            }
        });


        // Same centered five-sixths sizing and non-cancelable setup as showTwoButtonDialog.
        if (context != null && !context.isFinishing()) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = SystemUtils.getScreenWidth(context);
            lp.width = screenWidth * 5 / 6;
            window.setAttributes(lp);

            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        return dialog;
    }


    /** 显示下拉框 */
    public static PopupWindow showOrderSearchPopup(int mark, View dropview, Context context, BaseQuickAdapter listadapter, com.chad.library.adapter.base.listener.OnItemChildClickListener itemChildClickListener) {
        final View popview = LayoutInflater.from(context).inflate(R.layout.pop_order_search, null);
        // The window is focusable and sized FILL_PARENT in both directions, so it covers the area
        // below the anchor.
        PopupWindow popWindow = new PopupWindow(popview, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        // A transparent background drawable together with outside-touchable lets touches outside
        // the content dismiss the popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOutsideTouchable(true);
        // The popup is shown 5 pixels below dropview before the content gravity is adjusted;
        // setLayoutParams then triggers a fresh layout pass.
        popWindow.showAsDropDown(dropview, 0, 5);
        popWindow.update();

        LinearLayout userinputview = (LinearLayout) popview.findViewById(R.id.ll_content);
        LinearLayout.LayoutParams userinputparm = (android.widget.LinearLayout.LayoutParams) userinputview.getLayoutParams();
        // mark picks the horizontal placement of the content panel: 0 left, 1 centered, 2 right;
        // any other value keeps the gravity from the layout.
        switch (mark) {
            case 0:

                userinputparm.gravity = Gravity.LEFT;
                break;
            case 1:
                userinputparm.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                userinputparm.gravity = Gravity.RIGHT;
                break;
        }
        userinputview.setLayoutParams(userinputparm);

        return popWindow;
    }


    /** 显示下拉框 */
    public static PopupWindow showOrderSearchListPopup(int mark, View dropview, Context context, SimpleListAdapter listadapter,AdapterView.OnItemClickListener onItemClickListener) {
        final View popview = LayoutInflater.from(context).inflate(R.layout.pop_order_search, null);
        final PopupWindow popWindow = new PopupWindow(popview, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOutsideTouchable(true);
        // Shown 5 pixels below the anchor view, as in showOrderSearchPopup.
        popWindow.showAsDropDown(dropview, 0, 5);
        popWindow.update();

        LinearLayout userinputview = (LinearLayout) popview.findViewById(R.id.ll_content);
        LinearLayout.LayoutParams userinputparm = (android.widget.LinearLayout.LayoutParams) userinputview.getLayoutParams();
        // Same mark mapping as showOrderSearchPopup: 0 left, 1 centered, 2 right, anything else
        // unchanged.
        switch (mark) {
            case 0:

                userinputparm.gravity = Gravity.LEFT;
                break;
            case 1:
                userinputparm.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                userinputparm.gravity = Gravity.RIGHT;
                break;
        }
        userinputview.setLayoutParams(userinputparm);

        // The caller's adapter and item listener drive the list; nothing here dismisses the popup
        // on an item click, so the listener must do that if needed.
        ListView listview= (ListView) popview.findViewById(R.id.xListView);
        listview.setOnItemClickListener(onItemClickListener);
        listview.setAdapter(listadapter);

        // A click that reaches the root view rather than being consumed by a child dismisses the
        // popup.
        popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        ((LinearLayout) popview.findViewById(R.id.ll_containner))
                .setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));

        return popWindow;
    }


    /**
     * Shows a full-width sheet at the bottom listing the given strings; tapping a row dismisses it
     * and reports the item, cancel false and its index.
     */
    public static Dialog showBottomListDialog(Activity context, final ItemSelectCallback callback, final String... items) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_bottom);


        CustomListView clv = (CustomListView) dialog.findViewById(R.id.clv_content);
        // A null items array leaves the list without an adapter, so only the cancel view does
        // anything.
        if (items != null) {
            int len = items.length;
            // The varargs are copied into a List for SimpleListAdapter; the click handler reads
            // from the original array by the same index, so both stay in step.
            List<String> itemList = new ArrayList<String>();
            for (int i = 0; i < len; i++) {
                itemList.add(items[i]);
            }

            clv.setAdapter(new SimpleListAdapter<String>(context, itemList, R.layout.item_textview_center) {
                @Override
                public void bindItem(ViewHolder holder, String o) {
                    holder.setText(R.id.tv_Text, o);
                }
            });

            clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    String item = items[position];
                    if (callback != null)
                        callback.onItemSelected(false, item, position);
                }
            });
        }


        // The cancel view only dismisses; the callback is not invoked, so callers get no cancel
        // event.
        View cancel = dialog.findViewById(R.id.tv_dialog_cancl);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (context != null && !context.isFinishing()) {
            Window window = dialog.getWindow();
            // Bottom gravity and the full screen width make the dialog span the bottom edge;
            // bottomdialogstyle supplies the enter and exit animation.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = SystemUtils.getScreenWidth(context);
            lp.width = screenWidth;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.bottomdialogstyle);

            dialog.show();
        }
        return dialog;
    }

    /**
     * Builds a wrap-content list popup but does not show it; the caller must show it, for example
     * with showAsDropDown, and dismissListener runs when it closes.
     */
    public static PopupWindow showListPopup(View view, Context context, SimpleListAdapter adpter, AdapterView.OnItemClickListener listener, PopupWindow.OnDismissListener dismissListener) {

        final PopupWindow popupWindow = new PopupWindow(context);
        final View diview = View.inflate(context, R.layout.list_pop, null);
        popupWindow.setContentView(diview);
        // The transparent background, together with focusable and outside-touchable, lets outside
        // taps and the back key close the popup.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        final View contentView = popupWindow.getContentView();

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_list);

        listView.setAdapter(adpter);
        listView.setOnItemClickListener(listener);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        return popupWindow;
    }

    /**
     * Shows a centered list of client types; unlike the button dialogs it can be closed by an
     * outside touch.
     */
    public static Dialog showClientTypeDialog(Activity context, final String titleStr, final ItemSelectCallback callback, final List<ClientTypeBean> termainalTypelist) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_center);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_tittle);
        ListView clv = (ListView) dialog.findViewById(R.id.clv_content);
        LinearLayout bottom = (LinearLayout) dialog.findViewById(R.id.ll_dialog_bottom);
        title.setText(TextUtils.isEmpty(titleStr) ? "请选择" : titleStr);
        // The bottom button bar is hidden, so a choice is made only by tapping a row.
        bottom.setVisibility(View.GONE);
        // A null or empty list leaves the dialog showing only its title.
        if (null != termainalTypelist && !termainalTypelist.isEmpty()) {

            clv.setAdapter(new SimpleListAdapter<ClientTypeBean>(context, termainalTypelist, R.layout.item_textview_center) {
                @Override
                public void bindItem(ViewHolder holder, ClientTypeBean o) {
                    holder.setText(R.id.tv_Text, o.getTermainalTypeName());
                }
            });

            clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (callback != null) {
                        // The third argument is getTermainalTypeId parsed as an int, not the row
                        // index; a non-numeric id throws NumberFormatException. With a null
                        // callback a row tap neither reports nor dismisses.
                        callback.onItemSelected(false, termainalTypelist.get(position).getTermainalTypeName(), Integer.parseInt(termainalTypelist.get(position).getTermainalTypeId()));
                        dialog.dismiss();
                    }
                }
            });
        }


        // Shown whenever context is non-null, without checking isFinishing.
        if (context != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = SystemUtils.getScreenWidth(context);
            lp.width = screenWidth * 5 / 6;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.bottomdialogstyle);

            dialog.show();
        }
        return dialog;
    }


    /**
     * Shows a page in a WebView with a countdown; the button row is revealed only when the
     * countdown ends, so the user waits showCancelBtSecond seconds before choosing. canCancel
     * decides whether back presses and outside touches may close it.
     */
    public static Dialog showWebViewDialog(final Activity context, String title, String url, final ConfirmCallback whichButton, boolean canCancel, final int showCancelBtSecond) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_webview);

        BaseWebView webView = (BaseWebView) dialog.findViewById(R.id.webView);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        final LinearLayout ll_bt_bottom = (LinearLayout) dialog.findViewById(R.id.ll_bt_bottom);
        final TextView leftBtn = (TextView) dialog.findViewById(R.id.tv_dialog_left);
        final TextView rightBtn = (TextView) dialog.findViewById(R.id.tv_dialog_right);
        final TextView djsTxt=(TextView) dialog.findViewById(R.id.tv_dialog_daojishi);
        titleView.setText(title);

        // Ticks once a second; onTick shows the remaining whole seconds by integer division, so
        // 2300 ms left displays as 2s, and onFinish swaps the label for the button row.
        CountDownTimer countDownTimer = new CountDownTimer(showCancelBtSecond * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                djsTxt.setText(millisUntilFinished/1000+"s");
            }
            @Override
            public void onFinish() {
                ll_bt_bottom.setVisibility(View.VISIBLE);
                djsTxt.setVisibility(View.GONE);
            }
        };



        webView.loadUrl(url);
        // A colour value of 0 is fully transparent, so the dialog background shows through the
        // page.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new H5WebViewClient(webView));
        webView.setWebChromeClient(new H5WebChromeClient(context));

        // Returning true consumes long presses, so the WebView's default long-press handling, such
        // as text selection, does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        countDownTimer.start();

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left reports true and right reports false; with a null whichButton a click does
                // nothing.
                if (whichButton != null) {
                    whichButton.onResult(true);
                    dialog.dismiss();
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whichButton != null) {
                    whichButton.onResult(false);
                    dialog.dismiss();
                }
            }
        });

        if (context != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = SystemUtils.getScreenWidth(context);
            int screenHeight = SystemUtils.getScreenHeight(context);
            // Takes eight ninths of each dimension, with a further 100 pixels off the height; a
            // 1080 x 1920 screen gives 960 x 1606.
            lp.width = screenWidth * 8 / 9;
            lp.height = screenHeight * 8 / 9 - 100;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.bottomdialogstyle);

            dialog.show();
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
        }
        return dialog;
    }

    /**
     * 输入框
     */
    public static Dialog showEditTextDialog(final Activity context, final String titleStr, final String hint, final TextInputCallback callback) {
        // Asks for a line of text; OK stays disabled and greyed until the field has text, and the
        // callback receives the trimmed input.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_edittext);

        final ClearEditText editText = (ClearEditText) dialog.findViewById(R.id.cle_msg);
        editText.setHint(hint);
        final Button okButton = (Button) dialog.findViewById(R.id.button_ok);
        // Starts disabled because the field starts empty; afterTextChanged keeps the enabled state
        // and colour in step from then on.
        okButton.setEnabled(false);

        FrameLayout flTitle = (FrameLayout) dialog.findViewById(R.id.fl_title);
        // The dismiss icon gets its listener only when a title is given, because it belongs to the
        // title bar that is otherwise hidden.
        if(TextUtils.isEmpty(titleStr)){
            flTitle.setVisibility(View.GONE);
        }else{
            flTitle.setVisibility(View.VISIBLE);
            TextView title = (TextView) dialog.findViewById(R.id.tv_title);
            title.setText(titleStr);
            dialog.findViewById(R.id.img_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        okButton.setTextColor(context.getResources().getColor(R.color.hint_text_color));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables OK, even spaces alone; the click handler trims and
                // ignores such input.
                if (TextUtils.isEmpty(s.toString())) {
                    okButton.setEnabled(false);
                    okButton.setTextColor(context.getResources().getColor(R.color.hint_text_color));
                } else {
                    okButton.setEnabled(true);
                    okButton.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of whitespace passes the enable check but is ignored here, so the
                // dialog stays open.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    dialog.dismiss();
                    callback.onInput(editText.getText().toString().trim());
                }
            }
        });


        if (context != null && !context.isFinishing()) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Uses pop_down_top_anim rather than the bottom animation the list dialogs use.
            window.setWindowAnimations(R.style.pop_down_top_anim);
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = SystemUtils.getScreenWidth(context);
            lp.width = screenWidth * 5 / 6;
            window.setAttributes(lp);

            dialog.show();
        }
        return dialog;
    }

}
