/*
 * Displays two scan-to-download images, one for the salesman and one for the store, whose URLs
 * come from the server. initViews sets the toolbar and calls loadQrCode. loadQrCode shows a
 * non-cancellable loading dialog and posts to the download-image endpoint. On business code 1 it
 * reads both URLs from the response data and hands them to ImageLoader; otherwise it toasts the
 * server message.
 */
package com.alveno.salesman.ui.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.callback.StringCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.utils.ImageLoader;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanDownLondActivity extends BaseActivity {
    @BindView(R.id.iv_store_scan)
    ImageView iv_store_scan;
    @BindView(R.id.iv_saleMan_scan)
    ImageView iv_saleMan_scan;

    private static final int QR_SIZE = 20;
    private Bitmap qrBitmap;
    private static final int COLOR_BLUE = 0xff3366cc;
    private static final int COLOR_RED = 0xfffd3c3c;
    private static final int COLOR_PURPLE = 0xff68228b;
    private static final int COLOR_TRANSLUCENT_BLACK = 0xee000000;
    private int currentColor = COLOR_TRANSLUCENT_BLACK;
    private static final int[] COLORS = {COLOR_BLUE, COLOR_RED, COLOR_PURPLE, COLOR_TRANSLUCENT_BLACK};
    private static final int INDEX_FIRST = 0;
    private static final int INDEX_SECOND = 1;
    private static final int INDEX_THIRD = 2;
    private int currentIndex = INDEX_FIRST;
    private boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scandown);
        initViews();
    }

    public void initViews() {
        initToolbar("扫码下载", R.drawable.title_niv_back, 0);
        loadQrCode();
    }

    public void loadQrCode() {
        // The dialog is shown before the request, and the success callback's finally block closes
        // it.
        LoadingDialog.show(this, false);
        String url = ApiEndpoints.getInstance().getDownloadImgUrl;
        // upJson is given an empty string, so the endpoint is called with no request fields.
        String params = "";
        HttpClient.post(url)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response rawResponse) {
                        try {
                            // ErrorHandler extracts the business code from the raw JSON text, and
                            // only 1 counts as success.
                            int code = ErrorHandler.getBusinessCode(response);
                            if (code == 1) {
                                String json = ErrorHandler.getData(response);
                                JSONObject object = new JSONObject(json);
                                // optString does not throw on a missing key, so an absent image
                                // field still reaches ImageLoader instead of the catch block.
                                String storeScan = object.optString("cs");
                                String saleManScan = object.optString("ywy");
                                showSalesmanAndStoreImages(saleManScan, storeScan);
                            } else {
                                String error = ErrorHandler.getMessage(response);
                                showToast(error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // finally dismisses the dialog after either branch and after a
                            // JSONException. Other exceptions still pass through it before
                            // propagating.
                            LoadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error path does not itself dismiss the loading dialog here; that is
                        // left to the base callback and ErrorHandler.
                        ErrorHandler.handleError(ScanDownLondActivity.this, response, activity);
                    }
                });
    }

    /**
     * The parameters are salesman first, then store, matching the call in loadQrCode, so swapping
     * the arguments would put each image in the other view.
     */
    public void showSalesmanAndStoreImages(String saleMAnScan, String storeScan) {
        ImageLoader.load(getContext(), saleMAnScan, iv_saleMan_scan);
        ImageLoader.load(getContext(), storeScan, iv_store_scan);
    }

    @Override
    public void onClickEvent(View v) {

    }
}
