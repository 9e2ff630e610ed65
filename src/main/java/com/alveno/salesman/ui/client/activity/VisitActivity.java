/*
 * Runs the screen where a salesman records a single visit. Views are set up right away below
 * Android M; from M onward, setup waits until the runtime permissions are granted. Setup builds a
 * list with a header of visit fields and five photo groups, then loads the visit detail to fill in
 * the shop name and start address. Pressing the right-hand button first asks for a location fix.
 * The first fix handled stores the current address and coordinates, stops the client and posts the
 * summary, the photos, the start location and the end location. Photos from the camera or album
 * are compressed and uploaded, and the returned URL is added to the group last tapped, kept in
 * currentPicIndex.
 */
package com.alveno.salesman.ui.client.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alveno.salesman.App;
import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.event.ClientRefreshEvent;
import com.alveno.salesman.event.VisitFinishEvent;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.ui.client.ClientBean;
import com.alveno.salesman.ui.client.adapter.VisitPicAdapter;
import com.alveno.salesman.ui.client.bean.VisitDetailBean;
import com.alveno.salesman.ui.client.bean.VisitPicInfoBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.FileUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.utils.uploadimage.UpLoadingImageResponse;
import com.alveno.salesman.utils.uploadimage.UploadImageParams;
import com.alveno.salesman.utils.uploadimage.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 拜访
 */
public class VisitActivity extends BaseActivity implements BDLocationListener, VisitPicAdapter.OnPicActionListener {
    /**
     * Request code for the map picker, passed twice to IntentUtils.startActivityForResult. Its
     * result replaces the start coordinates and start address in onActivityResult.
     */
    public static final int REQUEST_MAP = 11;
    /**
     * Request code for the runtime-permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 0;

    private boolean initialized = true;

    @BindView(R.id.tv_rightText)
    TextView tv_rightText;

    @BindView(R.id.fl_right)
    FrameLayout fl_right;

    @BindView(R.id.cl_visit)
    ListView cl_visit;

    /**
     * Target of the camera capture, built once in initViews from FileUtils.getPhotoPath.
     * onActivityResult reads photoFile back when the result Intent carries no data Uri.
     */
    Uri photoUri;
    File photoFile;

    /**
     * Start point of the visit. It is first taken from the server detail, and the map picker
     * overrides it. It is sent with the submit next to the live fix.
     */
    public double startLng;
    public double startLat;


    /**
     * Inflated in onCreate before any permission check, so initViews can find the header widgets
     * whether it runs at once or after the permission result.
     */
    public View headView;
    /**
     * Holds the dialog shown last, either the bottom picker or the exit confirmation, so the back
     * key can close it first.
     */
    public Dialog dialog;

    RelativeLayout visitTypeLayout;
    TextView shopNameView;
    TextView shopAddressView;

    RelativeLayout addressLayout;
    TextView wordCountView;
    EditText wordEditText;


    public VisitPicAdapter adapter;


    /**
     * Created lazily on the first submit and reused afterwards; it is stopped on the first handled
     * fix and in onDestroy.
     */
    public LocationClient locationClient;


    public String startAddress;
    /**
     * Current position from the latest fix, sent as the end point of the visit; it stays 0 until
     * onReceiveLocation runs.
     */
    public double latitude;
    public double longitude;


    /**
     * Group the user tapped last. onPicAction sets it before opening the camera or album, and
     * addPic appends the upload result to it, so a tap on another group before an upload returns
     * sends that URL to the newer group.
     */
    public int currentPicIndex;

    public int pendingIndex;

    public long startTime;
    public long endTime;
    public long createTime;
    public ClientBean clientBean;

    /**
     * Cap on the summary length kept by the TextWatcher; longer input is cut to this many chars.
     */
    public int maxWordLength = 100;

    /**
     * One entry per photo group, filled with five titled beans by initPicList. The adapter shares
     * this list, so a change here followed by notifyDataSetChanged updates the rows. The whole
     * list is sent on submit.
     */
    public List<VisitPicInfoBean> picInfoList = new ArrayList<>(5);


    /**
     * Indexed 0 to 4 by initPicList, so it must hold at least five entries.
     */
    public String[] picTitles = new String[]{"POP", "陈列", "堆头", "门头", "其他"};

    /**
     * Street address of the latest fix; it stays empty until onReceiveLocation runs.
     */
    public String address = "";

    /**
     * onPicAction maps item index 0 to the camera and index 1 to the album, so the order of these
     * entries matters.
     */
    final String[] pickOptions = new String[]{"拍照", "我的相册"};


    public String extraText = "";

    /**
     * Shop id from the visit detail, used to open the client detail and sent with the submit; it
     * stays empty until loadVisitDetail succeeds.
     */
    public String smId = "";
    public String summary = "";

    public String uploadFailMessage = "上传失败";

    /**
     * Business code and message of the last submit response, read by handleSubmitResult; the code
     * is -1 until a response arrives.
     */
    int resultCode = -1;
    String resultMessage = "";


    public VisitDetailBean visitDetail;
    /**
     * Visit being edited, read from the "bean" extra in initViews; it is -1 before that.
     */
    public int visitId = -1;

    public UserInfo userInfo;

    public String lastAddress = "";

    public int refreshWhat = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so a
     * refresh asked for through sendEmptyMessage runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == refreshWhat) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        headView = View.inflate(this, R.layout.visit_head, null);
        // Runtime permissions exist only from Android M on. Below that, permissions are granted at
        // install time, so the views are set up at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions);
        } else {
            initViews();
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        showToast("工作拜访");
        setLeftIconVisibility(View.VISIBLE);
        tv_rightText.setText("完成");
        tv_rightText.setVisibility(View.VISIBLE);
        fl_right.setVisibility(View.VISIBLE);
        // The activity itself takes the click; onClickEvent sends R.id.fl_right to the submit
        // path.
        fl_right.setOnClickListener(this);

        // Wall-clock time at which the views were set up.
        startTime = System.currentTimeMillis();
        visitTypeLayout = (RelativeLayout) headView.findViewById(R.id.rl_visit_type);
        shopNameView = (TextView) headView.findViewById(R.id.tv_visit_shop_name);
        shopAddressView = (TextView) headView.findViewById(R.id.tv_visit_shop_add);

        addressLayout = (RelativeLayout) headView.findViewById(R.id.rl_get_address);
        wordCountView = (TextView) headView.findViewById(R.id.tv_visit_word);
        wordEditText = (EditText) headView.findViewById(R.id.et_visit_word);

        // The camera writes to this fixed file, and onActivityResult falls back to it when the
        // result Intent has no data Uri.
        String imageName = FileUtils.getPhotoPath(this);
        photoFile = new File(imageName);
        photoUri = Uri.fromFile(photoFile);

        // The caller must pass the visit id as an Integer extra named "bean"; it is unboxed here.
        visitId = (Integer) getIntent().getSerializableExtra("bean");
        visitTypeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        wordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = wordEditText.getText();
                int len = editable.length();
                // Example: typing 103 chars with the cursor at 103 cuts the text to the first 100
                // and clamps the cursor to 100. setText calls this watcher again, but the new
                // length is within the cap, so that nested call changes nothing.
                if (len > maxWordLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
//截取新字符串
                    String newStr = str.substring(0, maxWordLength);
                    wordEditText.setText(newStr);
                    editable = wordEditText.getText();
//新字符串的长度
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
//设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }

                // len still holds the length before truncation, so the toast appears once for each
                // input that went over the cap.
                if (len > maxWordLength) {
                    ToastUtils.showToast(context, "您最多可输入" + maxWordLength + "个字", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editSize = s.length();
                if (editSize > -1) {
                    // The visit_zongjie resource is a format string that takes the current length
                    // as its argument.
                    wordCountView.setText(String.format(getResources().getString(R.string.visit_zongjie), editSize));
                }
            }
        });

        // Supplies the salesman id for both loadVisitDetail and submitVisit.
        userInfo = App.getInstance().getUserInfo();

        // picInfoList must be filled before the adapter wraps it. The header is added before
        // setAdapter, which ListView needs on older platform versions. The detail load comes last,
        // so fillDetail finds the header views already bound.
        initPicList();
        cl_visit.addHeaderView(headView);

        adapter = new VisitPicAdapter(this, picInfoList, R.layout.item_visit_pic);
        adapter.setListener(this);

        cl_visit.setAdapter(adapter);
        loadVisitDetail();

    }


    /**
     * 请求拜访详情
     */
    private void loadVisitDetail() {
        String url = ApiEndpoints.getVisitDetailUrl;
        // The body carries the salesman id and the visit id, the latter converted to a string.
        String param = RequestBuilder.getInstance().encodeVisitId(userInfo.sm_saleman_id, visitId + "");
        HttpClient.post(url).tag(this).upJson(param).execute(new BaseCallback<BaseResponse<VisitDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<VisitDetailBean> response, Call call, Response rawResponse) {
                // businessCode 1 means success; any other code only shows the server message, and
                // the header stays empty.
                if (response.content.businessCode == 1) {//请求成功
                    visitDetail = response.content.data;
                    fillDetail();
                } else {
                    ToastUtils.showToast(VisitActivity.this, response.content.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a transport or HTTP error, the base callback's handling runs first, then
                // ErrorHandler reacts to the raw response.
                ErrorHandler.handleError(VisitActivity.this.getContext(), response, activity);
            }
        });

    }


    /**
     * Called once from initViews; each call appends five more groups.
     */
    private void initPicList() {
        for (int i = 0; i < 5; i++) {
            VisitPicInfoBean bean = new VisitPicInfoBean();
            bean.setTitle(picTitles[i]);
            picInfoList.add(bean);
        }
    }

    /**
     * Copies the shop id, shop name and start location from the detail. On null data it does
     * nothing, which leaves smId empty.
     */
    public void fillDetail() {
        if (visitDetail != null) {
            smId = visitDetail.smId;
            shopNameView.setText(visitDetail.smName);
            startLng = visitDetail.startLng;
            startLat = visitDetail.startLat;
            startAddress = visitDetail.startAddress;
            shopAddressView.setText(startAddress);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Taps that CommonUtils.isFastClick judges too quick are dropped before dispatch.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_right:
                onSubmitClicked();
                break;

            case R.id.rl_visit_type://点击头部
                // Opens the client detail with smId, which is empty if the detail has not loaded.
                IntentUtils.startActivity(this, ClientDetailActivity.class, smId);
                break;
            case R.id.rl_get_address:
                openMap();
                break;

            default:
                break;
        }
    }

    /**
     * The picked place comes back in the REQUEST_MAP branch of onActivityResult.
     */
    private void openMap() {
        IntentUtils.startActivityForResult(this, MapActivity.class, REQUEST_MAP, REQUEST_MAP);
    }


    /**
     * Submitting takes two steps: this only asks for a location, and onReceiveLocation calls
     * submitVisit once a fix arrives.
     */
    private void onSubmitClicked() {
        startLocation();
    }

    private void submitVisit() {
        summary = wordEditText.getText().toString().trim();
        // A summary that is empty or only whitespace stops the request with a toast, so a location
        // fix alone never posts anything.
        if (TextUtils.isEmpty(summary)) {
            ToastUtils.showToast(getApplicationContext(), "请填写拜访总结");
        } else {
            ApiEndpoints apiEndpoints = ApiEndpoints.getInstance();
            String url = apiEndpoints.updateVisitUrl;
            // Sends the start point (from the detail or a map pick), the end point from the latest
            // fix, the trimmed summary and every photo group.
            String param = RequestBuilder.getInstance().encodeVisitRecord(visitId, smId, userInfo.sm_saleman_id
                    , address, startAddress, startLng, startLat, longitude, latitude,
                    summary, picInfoList);

            HttpClient.post(url).tag(this).upJson(param).execute(new BaseCallback<BaseResponse<String>>(this) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    resultCode = response.content.businessCode;
                    resultMessage = response.content.message;
                    handleSubmitResult();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ErrorHandler.handleError(VisitActivity.this.getContext(), response, activity);
                }
            });
        }
    }

    /**
     * 拜访总结提交完成
     */
    private void handleSubmitResult() {
        // Code 1 sets the refresh flag, posts ClientRefreshEvent and VisitFinishEvent so listening
        // screens reload, then closes. Codes 0 and 2 only toast, and the screen stays open for
        // another try. Any other code shows the server message in a dialog, or a fixed toast when
        // the message is blank.
        switch (resultCode) {
            case 1:
                ToastUtils.showToast(getApplicationContext(), resultMessage);
                App.getInstance().setClientRefresh(true);
                EventBus.getDefault().post(new ClientRefreshEvent());
                EventBus.getDefault().post(new VisitFinishEvent());
                finish();
                break;
            case 0:
            case 2:
                ToastUtils.showToast(getApplicationContext(), resultMessage);
                break;
            default:
                if (!TextUtils.isEmpty(resultMessage)) {
                    showMessage(resultMessage);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "签到信息上传失败");
                }
                break;
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Requests the street address so getAddress is filled, turns GPS on, and asks for a report
        // every 1000 ms until the client is stopped.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(this);//注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);    //打开Gps
            option.setCoorType("bd09ll");   //设置坐标类型
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
        }
        // Started on every submit. The loading dialog covers the wait, and onReceiveLocation
        // dismisses it.
        locationClient.start();
        LoadingDialog.show(this, true);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only a fix received while the client runs is used. The client is stopped before
        // submitVisit, so later periodic reports are ignored until the next press starts it again.
        if (locationClient != null) {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
            if (locationClient.isStarted()) {
                address = location.getAddress().address;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationClient.stop();
                submitVisit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further location callbacks from reaching the finished activity.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }


    @Override
    public void onPicAction(int groupIndex, int action, final int picIndex) {
        // Set before any asynchronous step, so addPic later knows which group to add to.
        currentPicIndex = groupIndex;
        switch (action) {
            case 1:
                dialog = DialogUtils.showBottomListDialog(this, new DialogUtils.ItemSelectCallback() {
                    @Override
                    public void onItemSelected(boolean cancel, String item, int itemIndex) {
                        if (itemIndex == 0) {
                            if (CommonUtils.hasCamera(VisitActivity.this.getContext())) {
                                // 2003 for the camera and 2002 for the album; onActivityResult
                                // matches both codes.
                                IntentUtils.openCamera(VisitActivity.this, 2003, photoUri);
                            }

                        } else if (itemIndex == 1) {
                            IntentUtils.openAlbum(VisitActivity.this, 2002);
                        }
                    }
                }, pickOptions);
                break;
            case 2:
                if (picInfoList.get(groupIndex).urls.size() > 0) {
                    picInfoList.get(groupIndex).urls.remove(picIndex - 1);
                    Log.i("BBBB", "remove : " + CommonUtils.joinList(picInfoList.get(groupIndex).urls, '|'));
                    handler.sendEmptyMessage(refreshWhat);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album share one path. A data Uri is resolved through FileUtils; without one,
        // the photo is the fixed camera file.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2003 || requestCode == 2002) {
                try {
                    String picturePath;
                    if (data != null && data.getData() != null) {
                        picturePath = FileUtils.getPathFromUri(data.getData().toString(), getContentResolver());
                    } else {
                        picturePath = Uri.fromFile(photoFile).getPath();
                    }
                    Log.i("BBBB", "picturePath = " + picturePath);
                    if (TextUtils.isEmpty(picturePath)) {
                        ToastUtils.showToast(getApplicationContext(), "图片不存在");
                    } else {
                        // The loading dialog stays up until the upload callback or a failure
                        // branch dismisses it.
                        LoadingDialog.show(this, true);
                        if (TextUtils.isEmpty(picturePath)) {
                            showMessage("文件路径为空");
                        } else {
                            // Compression returns the path to upload; an empty result stops the
                            // upload with a message.
                            picturePath = FileUtils.compressImage(getApplicationContext(), picturePath);
                            if (TextUtils.isEmpty(picturePath)) {
                                LoadingDialog.dismiss();
                                showMessage("压缩图片失败");
                            } else {
                                // Uploads the compressed file as form field FileData, with file
                                // name img.jpg.
                                UploadImageParams params = new UploadImageParams("FileData", picturePath, "img.jpg");
                                UploadManager.getInstance(this).upload(params, new UploadManager.UploadCallback() {
                                    @Override
                                    public void onUploadFinished(String result) {
                                        if (result != null) {
                                            // A raw result of "400" means the account is logged in
                                            // on another phone: the user is told and forced to log
                                            // out.
                                            if ("400".equals(result)) {
                                                ToastUtils.showToast(VisitActivity.this, "您的账户已在其他手机登录！");
                                                ErrorHandler.forceLogout(VisitActivity.this);
                                            } else {
                                                try {
                                                    // Any parse error here falls to the catch. On code
                                                    // 1, the data part is parsed into
                                                    // UpLoadingImageResponse and its server URL is added
                                                    // to the current group.
                                                    int businessCode = ErrorHandler.getBusinessCode(result);
                                                    String message = ErrorHandler.getMessage(result);
                                                    if (businessCode == 1) {
                                                        String content = ErrorHandler.getData(result);
                                                        UpLoadingImageResponse uploadImageResponse = JSONObject.parseObject(content, UpLoadingImageResponse.class);


                                                        addPic(uploadImageResponse.imgServerUrl, uploadImageResponse.dataUrl);
                                                    } else {
                                                        ToastUtils.showToast(VisitActivity.this, message);
                                                    }
                                                } catch (Exception e) {
                                                    ToastUtils.showToast(VisitActivity.this, uploadFailMessage);
                                                } finally {
                                                    LoadingDialog.dismiss();
                                                }
                                            }
                                        } else {
                                            LoadingDialog.dismiss();
                                            ToastUtils.showToast(VisitActivity.this, uploadFailMessage);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Covers failures in path lookup, compression or starting the upload, closing
                    // the dialog the try may have opened.
                    LoadingDialog.dismiss();
                    ToastUtils.showToast(getApplicationContext(), "添加图片失败");
                }

            } else if (requestCode == REQUEST_MAP) {
                // lat and lng default to 0 when absent. startAddress is replaced even when empty,
                // but the shown text changes only for a non-empty address.
                if (data != null) {
                    startLat = data.getDoubleExtra("lat", 0);
                    startLng = data.getDoubleExtra("lng", 0);
                    startAddress = data.getStringExtra("starAddress");
                    if (!TextUtils.isEmpty(startAddress)) {
                        shopAddressView.setText(startAddress);
                    }
                }

            }

        }
    }


    /**
     * An empty URL skips the add but still triggers a refresh.
     */
    public void addPic(String picUrl, String dataUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            picInfoList.get(currentPicIndex).urls.add(picUrl);
            Log.i("BBBB", "add : " + CommonUtils.joinList(picInfoList.get(currentPicIndex).urls, '|'));
        }
        handler.sendEmptyMessage(refreshWhat);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finishActivity(View view) {
        // Only a RelativeLayout with id finish triggers this, and it asks for confirmation instead
        // of closing.
        if (view instanceof RelativeLayout && view.getId() == R.id.finish) {
            showExitDialog();
        }
    }

    public void showExitDialog() {
        // The right button (isLeft false) confirms and finishes, and the left one only closes the
        // dialog. The result is stored in dialog so the back key can close it.
        dialog = DialogUtils.showTwoButtonDialog(this, "确定退出当前界面", "已填写的信息将无法保存", "取消", "确认", new DialogUtils.ConfirmCallback() {
            @Override
            public void onResult(boolean isLeft) {
                if (!isLeft) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open dialog; otherwise it asks before leaving. The key is used up
        // here, so only the dialog's confirm closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Requested together on Android M and later: location for the fix, storage and camera for
     * photos, and phone state.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
    };


    /**
     * Prompts only for the subset findDeniedPermissions returns. If that subset is empty, the
     * views are built now; otherwise they wait for onRequestPermissionsResult.
     */
    private void requestPermissions(String... permissions) {
        List<String> deniedPermissions = findDeniedPermissions(permissions);
        if (null != deniedPermissions && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST);
        } else {
            initViews();
        }
    }


    /**
     * Collects each permission not yet granted. It also collects a granted permission for which
     * shouldShowRequestPermissionRationale returns true.
     */
    private List<String> findDeniedPermissions(String[] permission) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (ContextCompat.checkSelfPermission(this, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, value)) {
                    denyPermissions.add(value);
                }
            }
        }
        return denyPermissions;
    }


    /**
     * Returns false at the first result that is not granted; an empty array returns true.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST: {
                // The views are built only when every result is granted. Otherwise a message
                // points the user to settings, and the screen stays without its list.
                boolean isAllGranted = allGranted(grantResults);
                if (isAllGranted) {
                    initViews();
                } else {
                    showMessage("权限获取失败,请前往设置，应用，打开相应权限");
                }
            }
            break;
        }
    }


}
