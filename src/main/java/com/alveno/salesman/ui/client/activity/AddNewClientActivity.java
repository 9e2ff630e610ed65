/*
 * Lets a salesman register a new store account. The form collects a phone number with an SMS code,
 * a password, the store name and type, a delivery address, the device location and up to three
 * photos, and posts them as one JSON request. From Android M on, setup waits for runtime
 * permissions, and initData then registers the click listeners and the three-slot photo grid, so
 * the form does not respond until it has run. The address picker fills the province, city,
 * district and street ids, photo uploads fill imageList through currentImageIndex, the location
 * callback fills locateAddress and the coordinates, and the type dialog fills clientTypeId. submit
 * reads all of these, checks them in a fixed order and sends them only when every check passes.
 */
package com.alveno.salesman.ui.client.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.ui.client.adapter.UploadImageAdapter;
import com.alveno.salesman.ui.client.bean.AddClientAddressBean;
import com.alveno.salesman.ui.client.bean.ClientTypeBean;
import com.alveno.salesman.ui.client.bean.ClientTypeListBean;
import com.alveno.salesman.ui.client.bean.UploadImageBean;
import com.alveno.salesman.ui.login.activity.ServiceRangeActivity;
import com.alveno.salesman.ui.login.bean.CityInfo;
import com.alveno.salesman.ui.login.bean.DistrictInfo;
import com.alveno.salesman.ui.login.bean.ProvinceInfo;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.FileUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.utils.uploadimage.UpLoadingImageResponse;
import com.alveno.salesman.utils.uploadimage.UploadImageParams;
import com.alveno.salesman.utils.uploadimage.UploadManager;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.WithScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements BDLocationListener so onReceiveLocation receives location fixes, and
 * OnImageActionListener so the photo grid reports pick taps (action 1) and delete taps (action 2).
 */
public class AddNewClientActivity extends BaseActivity implements BDLocationListener, UploadImageAdapter.OnImageActionListener {

    @BindView(R.id.cet_inputcode_login)
    ClearEditText cet_inputcode_login;
    @BindView(R.id.tv_client_type)
    TextView tv_client_type;
    @BindView(R.id.cet_client_pwd)
    ClearEditText cet_client_pwd;
    @BindView(R.id.cet_client_pwd1)
    ClearEditText cet_client_pwd1;
    @BindView(R.id.cet_client_shop_name)
    ClearEditText cet_client_shop_name;
    @BindView(R.id.cet_client_name)
    ClearEditText cet_client_name;
    @BindView(R.id.cet_client_shop_address)
    ClearEditText cet_client_shop_address;
    @BindView(R.id.cet_locate_address)
    TextView cet_locate_address;
    @BindView(R.id.cet_client_legal_name)
    ClearEditText cet_client_legal_name;
    @BindView(R.id.cet_client_code)
    ClearEditText cet_client_code;
    @BindView(R.id.gv_authentic)
    WithScrollGridView gv_authentic;
    @BindView(R.id.tv_client_address)
    TextView tv_client_address;
    @BindView(R.id.cet_phone_login)
    ClearEditText cet_phone_login;
    @BindView(R.id.fl_right)
    FrameLayout fl_right;
    @BindView(R.id.tv_rightText)
    TextView tv_rightText;
    @BindView(R.id.btn_sendcode_login)
    Button btn_sendcode_login;
    @BindView(R.id.rl_client_type)
    RelativeLayout rl_client_type;

    @BindView(R.id.rl_client_address)
    LinearLayout rl_client_address;//所有省市
    @BindView(R.id.btn_get_locate_address)
    Button btn_get_locate_address;
    /**
     * Request codes passed to the album and camera intents. onActivityResult uses them, together
     * with REQUEST_SERVICE_RANGE, to tell which screen returned.
     */
    public static final int REQUEST_PICK_IMAGE = 2002;
    public static final int REQUEST_CAPTURE_IMAGE = 2003;
    /**
     * Holds the latest dialog from the type picker, the photo source list or the exit prompt.
     * onKeyDown dismisses it on back while it is still showing.
     */
    public Dialog dialog;
    //注册用信息
    String phone, verifyCode, password, confirmPassword, shopName, receiverName, addressText,shopAddress, legalName, clientCode;
    public UserInfo userInfo;


    /**
     * Read from the phone field only when a code is requested. submit re-reads the field into
     * phone, so the two values can differ.
     */
    private String sendPhone;//发送验证码的手机号，
    /**
     * Always holds three slots in a fixed order. An empty ImgServerUrl marks a slot with no
     * uploaded image, and submit sends the three URLs in this order.
     */
    public List<UploadImageBean> imageList = new ArrayList<>(3);
    public UploadImageAdapter imageAdapter;
    /**
     * Set when a photo source is chosen and read again when the upload finishes, so it names the
     * slot the result lands in.
     */
    public int currentImageIndex;//当前上传图片的索引,0：门头照，1：营业场所照，2：营业执照
    Uri imageUri;//拍照后的图片地址
    /**
     * imageUri is passed to every camera launch, and a camera result that comes back without
     * Intent data is read from this file.
     */
    File photoFile;//拍照的保存文件
    public static final int REQUEST_SERVICE_RANGE = 1;//服务区域数据
    /**
     * Filled from the address picker result. Province and city are used only when there is no
     * service scope; district and street supply the ids and the label text.
     */
    private ProvinceInfo province;
    private CityInfo city;
    private DistrictInfo district;
    private DistrictInfo street;
    public String[] imageTitles = {"*门头照", "*营业场所照", "营业执照"};
    public String uploadFailedMessage = "上传失败";
    public LocationClient locationClient;
    public String locateAddress = "";
    /**
     * Both are -1 until initData parses the user's scope ids. When there is no scope, submit
     * overwrites them with the picked province and city ids.
     */
    public int serviceProvinceId = -1;
    public int serviceCityId = -1;
    /**
     * Stays -1 until an address result arrives, and submit treats -1 as no address chosen.
     */
    public int districtId = -1;//城区编码
    /**
     * Set to -1 when the picked address has no street.
     */
    public int streetId = -1;//街道编码
    /**
     * True only when the combined scope name is non-empty and both scope ids are above zero. It
     * decides whether the address picker is pre-filled and which names label the address.
     */
    public boolean hasServiceScope = false;//是否有服务范围，没有的时先默认选择省市
    /**
     * 经纬度
     **/
    public double latitude, longitude;

    /**
     * Stays -1 until an entry is picked in the type dialog, and submit rejects negative values.
     */
    public int clientTypeId = -1;
    public String serviceProvinceName;
    public String serviceCityName;
    /**
     * Cached after the first successful load, so later taps open the dialog without a request.
     */
    public List<ClientTypeBean> clientTypes = new ArrayList<>();


    /**
     * From Android M on, initData runs only once every listed permission is granted, either at
     * once or in onRequestPermissionsResult. Earlier versions grant permissions at install time,
     * so those go straight to initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_client);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded(permissions);
        } else {
            // 拥有权限，执行操作
            initData();
        }

    }

    /**
     * Must run before the form works: it reads the logged-in user, sets up the toolbar, registers
     * every click handler and builds the photo grid.
     */
    private void initData() {
        // 拍照保存的文件
        String photoPath = FileUtils.getPhotoPath(this);
        photoFile = new File(photoPath);
        imageUri = Uri.fromFile(photoFile);


        userInfo = App.getInstance().getUserInfo();
        //初始化服务范围省市和区域-------------------------
        serviceProvinceId = Integer.parseInt(userInfo.serviceScopePid);
        serviceCityId = Integer.parseInt(userInfo.serviceScopeCid);
        serviceProvinceName = userInfo.serviceScopePName;
        serviceCityName = userInfo.serviceScopeCName;
        Log.i("BBBB", "pName = " + serviceProvinceName + "  cName = " + serviceCityName);

        //设置标题
        initToolbarTitle("新建客户");
        setLeftIconVisibility(View.VISIBLE);

        tv_rightText.setText("提交");
        tv_rightText.setVisibility(View.VISIBLE);
        fl_right.setVisibility(View.VISIBLE);

        fl_right.setOnClickListener(this);//提交
        btn_sendcode_login.setOnClickListener(this);//发送验证码
        rl_client_type.setOnClickListener(this);//客户类型
        btn_get_locate_address.setOnClickListener(this);//获取定位地址
        rl_client_address.setOnClickListener(this);//所有地址省市区域
        // Example: ids 11 and 1101 with both names set give true, and the picker opens on that
        // province and city. A city id of 0 or -1 gives false, and the picker opens blank.
        hasServiceScope = !TextUtils.isEmpty(serviceProvinceName + serviceCityName)
                && serviceProvinceId > 0
                && serviceCityId > 0;
        //初始化图片列表-----------------------发送到服务器时注意有序，依次按门头、营业场所、营业执照----------------------
        initImageList();
        // The adapter is given this same list instance, so setImageAt and onItemAction only change
        // imageList and then call notifyDataSetChanged.
        imageAdapter = new UploadImageAdapter(getApplicationContext(), imageList, R.layout.item_client_pic);
        gv_authentic.setAdapter(imageAdapter);
        imageAdapter.setListener(this);

    }

    /**
     * Creates three empty beans with indexes 0 to 2 and the matching titles. The loop bound must
     * stay equal to the length of imageTitles, or imageTitles[i] throws.
     */
    private void initImageList() {
        for (int i = 0; i < 3; i++) {
            UploadImageBean imageBean = new UploadImageBean(i, "", "", imageTitles[i]);
            imageList.add(imageBean);
        }
    }

    /**
     * Every click handler registered in initData lands here. A click that CommonUtils.isFastClick
     * flags is dropped before dispatch.
     */
    @Override
    public void onClickEvent(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_sendcode_login://发送验证码
                sendVerifyCode();
                break;
            case R.id.rl_client_type://客户类型
                // The first tap fetches the types, and loadClientTypes opens the dialog itself on
                // success. Later taps reuse the cached list.
                if (clientTypes.isEmpty()) {
                    loadClientTypes();
                } else {
                    showClientTypeDialog();
                }
                break;
            case R.id.btn_get_locate_address://启动定位
                startLocation();
                break;
            case R.id.rl_client_address://所有地址省市区域
                AddClientAddressBean bean;
                // With a service scope, the picker starts on the user's province and city.
                // Otherwise it starts blank, and the chosen province and city are kept for submit.
                if (hasServiceScope) {
                    bean = new AddClientAddressBean(serviceProvinceId, serviceProvinceName, serviceCityId, serviceCityName, false);
                } else {
                    bean = new AddClientAddressBean();
                }
                bean.title = "请选择收货地址";
                // The result returns in onActivityResult under REQUEST_SERVICE_RANGE.
                IntentUtils.startActivityForResult(this, ServiceRangeActivity.class, bean, REQUEST_SERVICE_RANGE);
                break;
            case R.id.fl_right://提交
                submit();
                break;

        }
    }

    /**
     * 提交注册信息  就是个业务员帮店家注册
     */
    private void submit() {
        // Reads every field, then checks them in a fixed order and shows only the first failing
        // message. Nothing is sent unless every check passes.
        String uri = ApiEndpoints.registerCsUrl;
        //获取控件里的信息
        phone = cet_phone_login.getText().toString().trim();
        verifyCode = cet_inputcode_login.getText().toString().trim();
        password = cet_client_pwd.getText().toString().trim();
        confirmPassword = cet_client_pwd1.getText().toString().trim();
        shopName = cet_client_shop_name.getText().toString().trim();
        receiverName = cet_client_name.getText().toString().trim();
        addressText = tv_client_address.getText().toString().trim();
        shopAddress = cet_client_shop_address.getText().toString().trim();
        legalName = cet_client_legal_name.getText().toString().trim();
        clientCode = cet_client_code.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!phone.matches("^1[34578]\\d{9}$")) {
            ToastUtils.showToast(AddNewClientActivity.this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输登录密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请输入确认密码");
        } else if (!password.matches("^[0-9A-Za-z]{6,16}$")) {
            showToast("密码为6-16位数字和字母组合");
        } else if (!password.equals(confirmPassword)) {
            showToast("确认密码需与登陆密码一致");
        } else if (TextUtils.isEmpty(shopName)) {
            showToast("请输入终端名称");
        } else if (!shopName.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]{2,50}$")) {
            showToast("终端名称仅可输入2-50个汉字、数字和字母");
        } else if (clientTypeId < 0) {
            showToast("请选择终端类型");
        } else if (TextUtils.isEmpty(receiverName)) {
            showToast("请输入收货人");
        } else if (TextUtils.isEmpty(addressText) || districtId == -1) {
            showToast("请选择收货地址");
        } else if (TextUtils.isEmpty(shopAddress)) {
            showToast("请输入详细地址");
        } else if (TextUtils.isEmpty(locateAddress)) {
            showToast("请获取定位地址");
        } else if (TextUtils.isEmpty(imageList.get(0).ImgServerUrl)) {
            showToast("请上传门头照");
        } else if (TextUtils.isEmpty(imageList.get(1).ImgServerUrl)) {
            showToast("请上传营业场所照");
        } else {
            // Without a service scope, the province and city ids come from the picker result
            // instead of the user profile.
            if (!hasServiceScope) {//没有服务范围时
                serviceProvinceId = province.id;
                serviceCityId = city.id;
            }
            //构建请求体
            String content = RequestBuilder.getInstance().encodeStoreRegistration(
                    userInfo.ssid,                 //会话ID
                    userInfo.sm_saleman_id,        //业务员ID
                    userInfo.sm_saleman_name,      //业务员名称
                    phone,                         //手机号码
                    verifyCode,                    //手机验证码
                    password,                      //登录密码
                    shopName,                      //终端名称
                    clientTypeId,                  //终端类型
                    receiverName,                  //收货人姓名
                    serviceProvinceId,             //省
                    serviceCityId,                 //市
                    districtId,                    //区
                    streetId,                      //街道
                    shopAddress,                   //收货详细地址
                    locateAddress,                 //定位地址
                    longitude,                     //经度
                    latitude,                      //纬度
                    legalName,                     //营业执照法人姓名
                    clientCode,                    //营业执照代码
                    imageList.get(0).ImgServerUrl, //门头照URL
                    imageList.get(1).ImgServerUrl, //营业场所照URL
                    imageList.get(2).ImgServerUrl  //营业执照URL
            );
            // Tagged with this activity so onDestroy can cancel it. On businessCode 1 the success
            // screen opens and this form closes; any other code only shows the server message.
            HttpClient.post(uri).tag(AddNewClientActivity.this).upJson(content).execute(new BaseCallback<BaseResponse<String>>(AddNewClientActivity.this) {
                @Override
                public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                    int businessCode = stringBaseResponse.content.businessCode;
                    String message = stringBaseResponse.content.message;
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(AddNewClientActivity.this, message);
                    }
                    if (businessCode == 1) {
                        IntentUtils.startActivity(AddNewClientActivity.this, AddNewClientSucActivity.class, 1);
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ErrorHandler.handleError(AddNewClientActivity.this.getContext(), response, activity);
                }
            });

        }
    }

    /**
     * Posts an empty JSON body. On businessCode 1, a non-empty list replaces the cache and opens
     * the picker, while an empty list shows a notice. Any other code is ignored with no message.
     */
    private void loadClientTypes() {
        String url = ApiEndpoints.getTerminalTypeListUrl;
        HttpClient.post(url).upJson("").tag(AddNewClientActivity.this).execute(new BaseCallback<BaseResponse<ClientTypeListBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<ClientTypeListBean> clientTypeListBeanBaseResponse, Call call, Response response) {
                int businessCode = clientTypeListBeanBaseResponse.content.businessCode;
                if (businessCode == 1) {
                    ClientTypeListBean listBean = clientTypeListBeanBaseResponse.content.data;
                    if (listBean.listData != null && !listBean.listData.isEmpty()) {
                        clientTypes.clear();
                        clientTypes.addAll(listBean.listData);
                        showClientTypeDialog();
                    } else {
                        ToastUtils.showToast(AddNewClientActivity.this, "暂无终端类型");

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(AddNewClientActivity.this.getContext(), response, activity);
            }
        });

    }

    /**
     * Guards against an empty cache, then opens the picker. The selected item's text replaces the
     * placeholder in the normal text color, and its list position is stored in clientTypeId.
     */
    private void showClientTypeDialog() {
        if (clientTypes == null || clientTypes.isEmpty()) {
            ToastUtils.showToast(context, "暂无终端类型");
            return;
        }
        dialog = DialogUtils.showClientTypeDialog(this, "请选择终端类型", new DialogUtils.ItemSelectCallback() {
            @Override
            public void onItemSelected(boolean cancel, String item, int position) {
                tv_client_type.setTextColor(getResources().getColor(R.color.text_color));
                tv_client_type.setText(item);
                clientTypeId = position;
            }
        }, clientTypes);

        // Cancelling leaves clientTypeId and the label unchanged.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.i("BBBB", "dialog 取消");
            }
        });
    }

    /**
     * Shows the loading dialog, which onReceiveLocation dismisses. The client is built and
     * configured only on the first call; later calls restart the same client, whose listener is
     * already registered.
     */
    private void startLocation() {
        LoadingDialog.show(this, true);
        if (locationClient == null) {
            // 定位初始化
            locationClient = new LocationClient(getApplicationContext());

            // 通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true); // 设置定位结果包含地址信息

            option.setOpenGps(true); // 打开GPS
            // bd09ll asks for latitude and longitude in Baidu's coordinate system, which is what
            // latitude and longitude then hold.
            option.setCoorType("bd09ll"); // 设置定位坐标类型
            // Requests a fix every 1000 ms. onReceiveLocation stops the client after a usable
            // result, so normally a single fix updates the form.
            option.setScanSpan(1000);

            // 设置LocationClientOption
            locationClient.setLocOption(option);
            // 注册LocationListener
            locationClient.registerLocationListener(this);              // 注册此监听器
            // 开始定位
            locationClient.start();
        } else {
            // 开始定位
            locationClient.start();
        }


    }

    /**
     * Checks the phone with the same rules as submit. It then starts a 60000 ms countdown that
     * ticks every 1000 ms, that is 60 one-second steps, on the send button before the request goes
     * out.
     */
    private void sendVerifyCode() {
        sendPhone = cet_phone_login.getText().toString().trim();
        if (TextUtils.isEmpty(sendPhone)) {
            showToast("请输入手机号");
        } else if (!sendPhone.matches("^1[34578]\\d{9}$")) {
            ToastUtils.showToast(AddNewClientActivity.this, "请输入正确的手机号");

        } else {
            Log.e("获取验证码手机号----------", sendPhone);
            //开始倒计时
            final ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(AddNewClientActivity.this, btn_sendcode_login, 60000, 1000);
            countDownTimer.start();
            String content = RequestBuilder.getInstance().encodePhoneAlt(sendPhone);
            HttpClient.post(ApiEndpoints.getInstance().getRegisterCsCodeUrl()).tag(AddNewClientActivity.this).upJson(content).execute(new BaseCallback<BaseResponse<String>>(AddNewClientActivity.this) {
                @Override
                public void onSuccess(BaseResponse<String> s, Call call, Response response) {
                    Log.e("注册验证码返回", s.toString());

                    // Only businessCode 1 counts as sent: it sets codeSent and moves focus to the
                    // code field. Any other code resets the countdown button and shows the server
                    // message.
                    switch (s.content.businessCode) {
                        case 1:
                            showToast("验证码已发出");
                            codeSent = true;
                            cet_inputcode_login.requestFocus();
                            break;
                        default:
                            countDownTimer.resetButton();
                            showToast(s.content.message);
                            break;
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On a transport failure the countdown is stopped and the button reset before
                    // the error is reported.
                    countDownTimer.stopAndReset(true);
                    ErrorHandler.handleError(AddNewClientActivity.this.getContext(), response, activity);
                }
            });
        }

    }

    /**
     * Set to true after the server confirms that a code was sent.
     */
    boolean codeSent = false;

    /**
     * Action 1 opens a camera or album chooser for the tapped slot. Action 2 clears both URLs of
     * that slot, so submit treats it as empty again.
     */
    @Override
    public void onItemAction(final int position, int action) {
        switch (action) {
            case 1:
                String[] itemLabels = new String[2];
                itemLabels[0] = "拍照";
                itemLabels[1] = "我的相册";
                dialog = DialogUtils.showBottomListDialog(this, new DialogUtils.ItemSelectCallback() {
                    @Override
                    public void onItemSelected(boolean cancel, String item, int itemIndex) {
                        // Stored only when a source is picked, so dismissing the chooser leaves
                        // the previous slot index in place.
                        currentImageIndex = position;
                        if (itemIndex == 0) {
                            // When CommonUtils.hasCamera reports false, choosing the camera does
                            // nothing.
                            if (CommonUtils.hasCamera(getContext())) {
                                IntentUtils.openCamera(AddNewClientActivity.this, REQUEST_CAPTURE_IMAGE, imageUri);
                            }
                        } else if (itemIndex == 1) {
                            IntentUtils.openAlbum(AddNewClientActivity.this, REQUEST_PICK_IMAGE);
                        }
                    }
                }, itemLabels);

                break;
            case 2:
                imageList.get(position).ImgServerUrl = "";
                imageList.get(position).dataUrl = "";
                imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Handles three kinds of return: the address picker, and the camera and album, which share the
     * compress-and-upload path. Any other result, or a result that is not RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_SERVICE_RANGE) { //服务区域
            province = (ProvinceInfo) data.getSerializableExtra("province");
            city = (CityInfo) data.getSerializableExtra("city");
            district = (DistrictInfo) data.getSerializableExtra("district");
            street = (DistrictInfo) data.getSerializableExtra("street");

            // The street is optional: with no street, the label gets no suffix and streetId
            // becomes -1. The district is always dereferenced, so the picker result must carry
            // one.
            String name = street == null ? "" : street.name;
            int id = street == null ? -1 : street.id;
            streetId = id;
            // The label starts with the profile's province and city names when hasServiceScope is
            // true, and with the picked province and city names otherwise.
            if (hasServiceScope) {
                tv_client_address.setText(serviceProvinceName + serviceCityName + district.name + name);
            } else {
                tv_client_address.setText(province.name + city.name + district.name + name);

            }
            districtId = district.id;
            Log.i("BBBB", "streetInfo.name = " + name + " streetInfo.id = " + streetId);
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_CAPTURE_IMAGE || requestCode == REQUEST_PICK_IMAGE)) {

            String picPath = null;
            try {
                // A non-null Intent is treated as an album result. A null Intent is treated as a
                // camera result, since the camera writes into photoFile through imageUri. If data
                // exists but carries no Uri, picPath stays null and the empty-path toast below is
                // shown.
                if (data != null) {//从相册返回
                    Uri uri = data.getData();
                    if (uri == null) {
                        Bundle bundle = data.getExtras();
                        Log.i("BBBB", "bundle = " + bundle.toString());
                    } else {
                        picPath = FileUtils.getPathFromUri(uri.toString(), getContentResolver());
                    }

                } else {//从拍照返回
                    picPath = Uri.fromFile(photoFile).getPath();
                }
                Log.i("BBBB", "picturePath = " + picPath);


                // The network check comes before the loading dialog is shown, so returning here
                // leaves no dialog to dismiss.
                if (!CommonUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "当前网络不可用，请检查网络设置");
                    return;
                }
                LoadingDialog.show(this, true);

                if (TextUtils.isEmpty(picPath)) {
                    LoadingDialog.dismiss();
                    showToast("文件路径为空");
                } else {
                    // The compressed copy is what gets uploaded; an empty returned path stops the
                    // flow with a toast.
                    String newFilePath = FileUtils.compressImage(getApplicationContext(), picPath);

                    if (TextUtils.isEmpty(newFilePath)) {
                        LoadingDialog.dismiss();
                        showToast("压缩图片失败");
                    } else {
                        // Uploaded as a form part named FileData with the file name img.jpg.
                        UploadImageParams params = new UploadImageParams("FileData", newFilePath, "img.jpg");
                        Map<String, Object> map = new HashMap<>();
                        map.put("imgType", 6);

                        UploadManager.getInstance(AddNewClientActivity.this).upload(params, new UploadManager.UploadCallback() {
                            @Override
                            public void onUploadFinished(String msg) {
                                if (msg != null) {
                                    // The literal message "400" is treated as the account being
                                    // logged in on another phone and forces a logout; no image is
                                    // stored.
                                    if ("400".equals(msg)) {
                                        ToastUtils.showToast(AddNewClientActivity.this, "您的账户已在其他手机登录！");
                                        ErrorHandler.forceLogout(AddNewClientActivity.this);
                                    } else {
                                        try {
                                            int status = ErrorHandler.getBusinessCode(msg);
                                            String message = ErrorHandler.getMessage(msg);
                                            // On status 1, the data payload is parsed into
                                            // UpLoadingImageResponse and written into the slot
                                            // chosen when the source was picked. A parse failure
                                            // falls into the catch and shows the generic failure
                                            // toast. The finally block closes the loading dialog
                                            // on every path of this branch.
                                            if (status == 1) {
                                                String content = ErrorHandler.getData(msg);
                                                UpLoadingImageResponse response = JSONObject.parseObject(content, UpLoadingImageResponse.class);
                                                setImageAt(new UploadImageBean(currentImageIndex, response.imgServerUrl, response.dataUrl, imageTitles[currentImageIndex]));
                                            } else {
                                                ToastUtils.showToast(AddNewClientActivity.this, message);
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showToast(AddNewClientActivity.this, uploadFailedMessage);
                                        } finally {
                                            LoadingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    LoadingDialog.dismiss();
                                    ToastUtils.showToast(AddNewClientActivity.this, uploadFailedMessage);
                                }

                            }
                        });
                    }

                }
            } catch (Exception e) {
                // Any exception in the synchronous part, such as while resolving or compressing
                // the file, closes the loading dialog and shows a generic failure.
                LoadingDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "添加图片失败");
            }
        }
    }

    /**
     * Replaces the bean at currentImageIndex by removing it and then inserting the new one, so the
     * list keeps three entries in the same order. The new bean's own index field is not consulted.
     */
    private void setImageAt(UploadImageBean imageBean) {
        imageList.remove(currentImageIndex);
        imageList.add(currentImageIndex, imageBean);
        Log.i("BBBB", imageList.toString());
        imageAdapter.notifyDataSetChanged();

    }

    /**
     * Called by the location client for each fix. It closes the loading dialog, records the
     * coordinates and address, updates the label only when the address text changed, and stops the
     * client so no more fixes arrive until the next tap.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {

        //关闭加载框
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (locationClient != null) {
            // A fix with no address is dropped when the client is already stopped. While the
            // client is running, even a null address is stored, and submit still treats it as
            // empty.
            if (!locationClient.isStarted() && location.getAddress().address == null) {
                return;
            }
            String address = location.getAddress().address;
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude();  // 经度
            if (!TextUtils.equals(locateAddress, address)) {
                locateAddress = address;
                cet_locate_address.setText(locateAddress);
            }


            // 暂停定位  停止定位
            locationClient.stop();
        }
    }

    /**
     * Stops any running location client and cancels the HttpClient requests tagged with this
     * activity: submit, the type load and the code request.
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Only the RelativeLayout with id finish triggers the exit prompt; any other view passed here
     * does nothing.
     */
    @Override
    public void finishActivity(View view) {
        //退出前提示确认
        if (view instanceof RelativeLayout && view.getId() == R.id.finish) {
            showExitDialog();
        }
    }

    /**
     * finish runs only when the callback reports cancel; otherwise the dialog closes and the form
     * stays open.
     */
    public void showExitDialog() {
        dialog = DialogUtils.showTwoButtonDialog(this, "确定退出当前界面", "已填写的信息将无法保存，是否继续填写？", "返回", "继续", new DialogUtils.ConfirmCallback() {
            @Override
            public void onResult(boolean cancel) {
                if (cancel) {
                    finish();
                }
            }
        });

    }

    /**
     * Back first closes an open dialog, and otherwise shows the exit prompt. In both cases the
     * event is still passed to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                showExitDialog();
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Checked as a group: the denial of any one of these keeps initData from running.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,//百度地图
            Manifest.permission.ACCESS_FINE_LOCATION,//百度地图
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//图库、缓存
            Manifest.permission.READ_EXTERNAL_STORAGE,//图库
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA//拍照
    };
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private boolean locationEnabled = true;

    /**
     * Requests only the permissions that findDeniedPermissions returns. An empty list means none
     * is outstanding, so initData runs at once.
     */
    private void requestPermissionsIfNeeded(String... permissions) {
        List<String> deniedPermissions = findDeniedPermissions(permissions);

        if ((deniedPermissions != null) && (deniedPermissions.size() > 0)) {
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
        } else {
            //所有请求的权限都已授权，执行下面的操作
            initData();
        }
    }

    /**
     * Collects each permission that is not granted, and also any granted one for which the system
     * says a rationale should be shown.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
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
     * Returns false at the first result that is not granted. An empty array yields true, because
     * the loop never runs.
     */
    private boolean allGranted(int[] grantResults) {
        boolean allGranted = true;
        for (int granted : grantResults) {
            if (granted != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            } else {
                allGranted = true;
            }
        }
        return allGranted;
    }

    /**
     * Only this activity's request code is handled. When any permission is refused, initData is
     * not called and only a toast points the user to the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (allGranted(grantResults)) {
                // 权限获取成功
                initData();
            } else {
                // 权限获取失败
                showToast("权限获取失败,请前往设置，应用，打开相应权限");
            }

        }
    }
}
