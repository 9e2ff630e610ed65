/*
 * Collects a salesperson's real-name verification data: name, phone, ID and bank-card numbers, an
 * SMS code, a bank, city and branch picked on child screens, and four photos uploaded one at a
 * time. When the auth status is 0 or 3, initView first asks the server whether the user may open
 * the service; a refusal closes the screen, and approval shows an agreement dialog. Photo picks go
 * through onActivityResult to uploadImage, which stores the returned server URLs in authenticList
 * at currentPicIndex. Bank picks fill the id fields. submitAuthentic validates the form and posts
 * everything in one request.
 */
package com.alveno.salesman.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.adapter.AuthenticAdapter;
import com.alveno.salesman.ui.mine.bean.AuthenticBean;
import com.alveno.salesman.ui.mine.bean.BankBean;
import com.alveno.salesman.ui.mine.bean.BankBranchBean;
import com.alveno.salesman.ui.mine.bean.BankCity;
import com.alveno.salesman.ui.mine.bean.BankProvince;
import com.alveno.salesman.ui.mine.bean.RealNameInfoResponse;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.FileUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.utils.uploadimage.UpLoadingImageResponse;
import com.alveno.salesman.utils.uploadimage.UploadImageParams;
import com.alveno.salesman.widget.LoadingDialog;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p/>实名认证
 * <p/>申请开通佣兵服务-提交资料
 */
public class PersonalCertificateActivity extends BaseActivity implements AuthenticAdapter.OnAuthenticClickListener {
    /**
     * Handed to the camera intent as the capture target. It is built from photoFile in initView,
     * so both refer to the same file.
     */
    Uri photoUri; //相片保存路径（Uri）
    LoadingDialog progressDialog; //进度条

    /**
     * Holds exactly four entries whose index equals the slot position and matches imageTitles and
     * imageResIds. Uploads replace an entry in place and deletes blank its URLs. Submission reads
     * ImgServerUrl from every slot.
     */
    ArrayList<AuthenticBean> authenticList; //上传图片文件的url地址，图片名称数组
    @BindView(R.id.recyce_authentic)
    RecyclerView recycle_authentic; //实名认证界面，上传4张图片
    public Dialog dialog; //佣兵协议弹窗
    public AuthenticAdapter adapter; //实名认证列表，上传4张图片
    /**
     * Parsed from the user info string. Values 0 and 3 trigger the eligibility check; 1 and 2
     * suppress the agreement dialog.
     */
    public int authStatus; //实名认证状态
    public UserInfo userInfo; // 用户个人信息
    File photoFile; //相片保存路径（绝对路径）
    private int[] imageResIds; //四张图片的默认图标
    private String[] imageTitles; //上传图片的名称
    /**
     * These request codes tell onActivityResult which picker returned. Camera and album share one
     * upload path.
     */
    public static final int REQUEST_PICK_IMAGE = 2002; //拍摄相册图片
    public static final int REQUEST_CAPTURE_IMAGE = 2003; //拍摄照相图片
    public static final int REQUEST_CODE_EXTRA = 2004;
    public static final int REQUEST_BANK = 3001; //选择银行
    public static final int REQUEST_BANK_CITY = 3002; //开户城市
    public static final int REQUEST_BANK_BRANCH = 3003; //支行信息

    /**
     * 身份证，银行卡，获取验证码
     */
    @BindView(R.id.PersonItem_name)
    PersonalItemView personItem_name; //姓名
    @BindView(R.id.PersonItem_phone)
    PersonalItemView personItem_phone; //手机号
    @BindView(R.id.PersonItem_cardNumber)
    PersonalItemView personItem_IdCardNumber; //身份证号码
    @BindView(R.id.PersonItem_bankCardNumber)
    PersonalItemView personItem_bankCardNumb; //银行卡号码
    @BindView(R.id.PersonItem_getCode)
    PersonalItemView PersonItem_getCode; //获取验证码
    @BindView(R.id.personItem_chooseBankCard)
    PersonalItemView personItem_chooseBankCard; //选择银行
    @BindView(R.id.PersonItem_bankCardCity)
    PersonalItemView PersonItem_bankCardCity; //开户城市
    @BindView(R.id.PersonItem_bankCardInfo)
    PersonalItemView PersonItem_bankCardInfo; //支行信息
    EditText phoneEditText; //获取验证码手机号
    String phoneNumber; //获取验证码手机号

    ButtonCountDownTimer codeTimer; //获取验证码计时器

    /**
     * Filled either by the picker results in onActivityResult or by fillRealNameInfo on a retry.
     * submitAuthentic sends bankId, bankCode, provinceId, cityId and bankInfoId. The branch picker
     * refuses to open until bankId, provinceId and cityId are set.
     */
    private BankBean selectedBank; //选择银行
    private BankProvince mBankProvince; //开户省份
    private BankCity mBankCity; //开户城市
    private String bankId; //银行编码
    private String bankCode; //银行代码
    private String cityId; //开户城市id
    private String cityName; //开户城市名称
    private String provinceId; //开户省份
    private String provinceName; //开户省份
    /**
     * Set to "0" when the branch name was typed by hand, or to the branch key when one was chosen
     * from the list.
     */
    private String bankInfoId; //银行信息id

    /**
     * Set when the user chooses camera or album, and read only when the upload response arrives.
     * If a second pick starts before the first upload returns, the first result lands in the
     * second slot.
     */
    private int currentPicIndex = 0; //当前上传图片的下标
    /**
     * Read from the intent extra keyed exactly "isRetryCerticate". When true, the form is
     * prefilled from the server.
     */
    private boolean isRetryCertificate = false; //重新认证，再次申请
    /**
     * Stays -1 until the eligibility response arrives. showAgreementDialog does nothing unless
     * this is 1.
     */
    private int businessCode = -1;

    /**
     * Requested on API 23 and later before a photo pick, since both the camera and the album need
     * them.
     */
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own permission request.
     */
    private int permissionRequestCode = 5001;//权限的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_certificate);
        // initView touches the layout's views, so it must run after the content view is set.
        initView();
    }

    /**
     * Order matters here. The image data is built before the adapter receives the list.
     * loadRealNameInfo runs last because its callback writes into the views and the adapter.
     */
    public void initView() {
        initToolbar("实名认证", R.drawable.title_niv_back, 0);
        //用户个人信息
        userInfo = App.getInstance().getUserInfo();
        //实名认证状态
        authStatus = Integer.valueOf(App.getInstance().getUserInfo().authStatus);

        //是否重新实名认证
        Bundle bundle = getIntent().getExtras();
        // With no extras, the screen behaves as a first-time application and isRetryCertificate
        // stays false.
        if (bundle != null) {
            isRetryCertificate = bundle.getBoolean("isRetryCerticate");
        }
        // Must precede the adapter creation below, because that call takes authenticList as it is
        // at that moment.
        initImageData(); //图片：上传图片的名称和四张图片的默认图标

        //根据认证状态查询开通资格
        if (authStatus == 0 || authStatus == 3) {
            // For any other status, no eligibility check is made and the agreement dialog never
            // appears.
            requestBusinessStatus();
        }
        //拍摄相片：转成绝对路径
        String path = FileUtils.getPhotoPath(this);
        // photoUri is given to the camera, and uploadImage reads the capture back from photoFile
        // when the camera returns no intent data.
        photoFile = new File(path);
        photoUri = Uri.fromFile(photoFile); //转成Uri

        //进度条
        progressDialog = new LoadingDialog(this);
        recycle_authentic.setLayoutManager(new LinearLayoutManager(this)); //列表布局类型
        // The adapter receives the list object itself. Later in-place edits followed by
        // notifyDataSetChanged are what refresh the rows.
        adapter = new AuthenticAdapter(getApplicationContext(), R.layout.item_authentic_pic, authenticList); //上传4张图片
        recycle_authentic.setAdapter(adapter); //上传4张图片
        adapter.setClickListener(this); //上传4张图片

        codeTimer = new ButtonCountDownTimer(this, PersonItem_getCode.getType1CodeBtn(), 60 * 1000, 1000); //获取验证码计时器
        phoneEditText = personItem_phone.getType1Editext(); //获取验证码手机号
        PersonItem_getCode.getType1CodeBtn().setOnClickListener(this); //获取验证码按钮
        // Prefills the phone from the stored user info. On a retry, fillRealNameInfo may overwrite
        // it with the phone held on the server.
        personItem_phone.getType1Editext().setText(App.getInstance().getUserInfo().phone); //手机号码EditText

        //重新认证时，获取实名认证信息
        if (isRetryCertificate) {
            loadRealNameInfo();
        }
    }

    /**
     * 图片：上传图片的名称和四张图片的默认图标
     */
    private void initImageData() {
        // The titles also serve as the validation message, which prefixes each one with "请上传" when
        // a slot is empty.
        imageTitles = new String[]{"上传身份证正面", "上传身份证反面", "上传手持身份证照片", "上传银行卡正面"};
        imageResIds = new int[]{R.drawable.authentic_0, R.drawable.authentic_1, R.drawable.authentic_2, R.drawable.authentic_3};
        authenticList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Arguments are slot index, server URL, data URL, default icon and title. The empty
            // URLs mark the slot as not yet uploaded.
            AuthenticBean authenticBean = new AuthenticBean(i, "", "", imageResIds[i], imageTitles[i]);
            authenticList.add(authenticBean);
        }
    }

    /**
     * 用户申请开通资格（佣兵）
     */
    private void requestBusinessStatus() {
        String requestUrl = ApiEndpoints.getSsisOpenMercenaryUrl;
        String jsonParams = RequestBuilder.getInstance().encodeSsId(userInfo.ssid);
        HttpClient.post(requestUrl).tag(this).upJson(jsonParams).execute(new BaseCallback<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                // The switch has only a default branch, so every business code goes through the
                // same test below.
                switch (response.content.businessCode) {
                    default:
                        businessCode = response.content.businessCode;
                        // Any code other than 1 shows the server message and closes the screen.
                        // Code 1 opens the agreement.
                        if (businessCode != 1) {
                            showToast(response.content.message);
                            finish();
                        } else {
                            showAgreementDialog();
                        }
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                // A network or HTTP failure also closes the screen, so the form is never usable
                // without a confirmed eligibility.
                com.alveno.salesman.network.ErrorHandler.handleError(PersonalCertificateActivity.this, response, activity);
                finish();
            }
        });
    }

    /**
     * 申请开通服务协议
     */
    public void showAgreementDialog() {
        // Re-checks the status and the eligibility code, so calling this outside the eligible
        // state does nothing.
        if (authStatus != 1 && authStatus != 2) {
            if (businessCode != 1) { //未获得开通资格
                return;
            }
            //佣兵协议
            dialog = DialogUtils.showWebViewDialog(this, "佣兵协议", ApiEndpoints.agreementUrl + App.getInstance().getUserInfo().ssid, new DialogUtils.ConfirmCallback() {
                @Override
                public void onResult(boolean result) {
                    // A true result closes this screen; a false result leaves the form open.
                    if (result) {
                        finish();
                    }
                }
            }, false, 20);
        }
    }

    /**
     * 加载实名认证数据+消息编码（重新认证，再次申请）
     */
    public void loadRealNameInfo() {
        String reuestUrl = ApiEndpoints.selectRealnameInfoUrl; //选择实名认证信息
        String salesman_id = App.getInstance().getUserInfo().sm_saleman_id; //公司销售人员id
        String jsonParams = RequestBuilder.getInstance().encodeSaleManIdOnly(salesman_id);
        HttpClient.post(reuestUrl).tag(this).upJson(jsonParams).execute(new BaseCallback<BaseResponse<RealNameInfoResponse>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<RealNameInfoResponse> response, Call call, Response rawResponse) {
                RealNameInfoResponse content = response.content.data;
                // When data is null, nothing is shown at all. When data is present but the code is
                // not 1, only the server message appears.
                if (content != null) {
                    //判断消息编码：成功1
                    switch (response.content.businessCode) {
                        case 1: //成功
                            fillRealNameInfo(content);
                            break;
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                com.alveno.salesman.network.ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }

    /**
     * 填充表单数据
     */
    public void fillRealNameInfo(RealNameInfoResponse info) {
        personItem_name.getType1Editext().setText(info.name);//认证人姓名
        personItem_IdCardNumber.getType1Editext().setText(info.idCard);//身份证号码
        personItem_phone.getType1Editext().setText(info.phone); //手机号码
        personItem_bankCardNumb.getType1Editext().setText(info.bankCardNumber);//银行卡号
        // Only the labels are set here. cityName and provinceName stay unset on a retry.
        personItem_chooseBankCard.setLeftText("选择银行：" + info.bName); //选择银行
        PersonItem_bankCardCity.setLeftText("开户城市：" + info.cName); //开户城市
        PersonItem_bankCardInfo.setLeftText("支行信息：" + info.biName); //支行信息

        // The server values are turned into strings so they match the String id fields that the
        // pickers fill. This lets the branch picker and submitAuthentic work without re-picking.
        bankId = info.bid + ""; //银行编码
        bankCode = info.bankcode + ""; //银行代码
        provinceId = info.pid + ""; //开户省份
        cityId = info.cid + ""; //开户城市
        bankInfoId = info.bankinfoid + ""; //银行信息id

        // Slots 0 to 3 receive the ID front, ID back, handheld photo and bank-card front, in the
        // same order as imageTitles. DataUrl is left unchanged.
        for (int i = 0; i < 4; i++) {
            authenticList.get(0).ImgServerUrl = info.idCardFront; //身份证正面（服务器地址）
            authenticList.get(1).ImgServerUrl = info.idCardBack; //身份证反面（服务器地址）
            authenticList.get(2).ImgServerUrl = info.personCardPhoto; //手持身份证照片（服务器地址）
            authenticList.get(3).ImgServerUrl = info.bankCardFront; //银行卡正面（服务器地址）
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 银行卡：选择银行、开户城市、支行信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled camera or album, skip these branches
        // entirely. Camera and album results both go to uploadImage, which tells them apart by
        // whether data is null.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CAPTURE_IMAGE || requestCode == REQUEST_PICK_IMAGE)) {
            uploadImage(data); //界面上传图片（相机和相册）
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BANK) { //银行卡：选择银行
            if (data != null) {
                selectedBank = (BankBean) data.getSerializableExtra(BankActivity.EXTRA_BANK);
                if (selectedBank != null) {
                    bankCode = selectedBank.bankcode; //银行代码
                    bankId = selectedBank.bankId; //银行卡
                    personItem_chooseBankCard.setLeftText("选择银行：" + selectedBank.name);//银行卡
                }
            }
            // Returning here keeps a bank result away from the branch checks below. A city result
            // has no return, but those checks act only on BankBranchActivity's own result codes.
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BANK_CITY) { //银行卡：开户城市
            if (data != null) {
                mBankProvince = (BankProvince) data.getSerializableExtra("bankProvince");
                mBankCity = (BankCity) data.getSerializableExtra("bankCity");
                if (mBankProvince != null) {
                    // v carries the display name and k the id. The id goes to submission and to
                    // the branch picker.
                    provinceName = mBankProvince.v.trim();
                    provinceId = mBankProvince.k; //开户省份
                }

                if (mBankCity != null) {
                    cityName = mBankCity.v.trim();
                    cityId = mBankCity.k; //开户城市
                }

                // The label changes only when both the province and the city came back.
                if (mBankProvince != null && mBankCity != null) {
                    PersonItem_bankCardCity.setLeftText("开户城市：" + mBankProvince.v.trim() + " " + mBankCity.v.trim());
                }
            }
        }

        // 银行卡：选择支行
        if (resultCode == BankBranchActivity.RESULT_INPUT_OK && data != null) {
            String bankBranchName = data.getStringExtra(BankBranchActivity.EXTRA_BANK_BRANCH_INFO);
            bankInfoId = "0"; //银行信息
            PersonItem_bankCardInfo.setLeftText("支行信息：" + bankBranchName); //支行信息
        }

        if (resultCode == BankBranchActivity.RESULT_BRANCH_SELECTED && data != null) {
            BankBranchBean bankBranchBean = (BankBranchBean) data.getSerializableExtra(BankBranchActivity.EXTRA_BANK_BRANCH_INFO);
            if (bankBranchBean != null) {
                // A branch picked from the list supplies its key as bankInfoId and its name for
                // the label.
                bankInfoId = bankBranchBean.k; //银行信息
                PersonItem_bankCardInfo.setLeftText("支行信息：" + bankBranchBean.v); //支行信息
            }
        }
    }

    /**
     * 上传图片权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only reports the outcome. The interrupted photo pick is not resumed, so the user must
        // tap the slot again.
        if (requestCode == permissionRequestCode) {
            if (CommonUtils.allGranted(grantResults)) {
                showToast("已打开相应权限");
            } else {
                showToast("请前往设置应用中打开相应权限");
            }
        }
    }

    /**
     * 界面上传图片（相机和相册）
     */
    public void uploadImage(Intent data) {
        String filePath;
        if (data != null) {    //相册的图片路径
            // A non-null intent is treated as an album result. If it carries no Uri, or the path
            // cannot be resolved, the method returns without uploading.
            filePath = data.getData() == null ? "" : FileUtils.getPathFromUri(data.getData().toString(), getContentResolver());
            if (TextUtils.isEmpty(filePath)) return;
        } else {               //相机的图片路径
            filePath = Uri.fromFile(photoFile).getPath();
        }

        // The network check comes before the progress dialog so that no dialog is left open when
        // the upload is skipped.
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(PersonalCertificateActivity.this, "当前网络不可用，请检查网络设置");
            return;
        }
        // After this, every outcome closes the dialog: updateAuthenticItem on success, or the
        // failure branches below.
        progressDialog.showWithMessage("正在上传");
        // The compressed copy is what gets uploaded as "FileData"; the original file at filePath is
        // not sent.
        String compressedPath = FileUtils.compressImage(getApplicationContext(), filePath); //压缩后的图片路径
        //上传项列表,上传文件名称
        UploadImageParams params = new UploadImageParams("FileData", compressedPath, "img.jpg");

        //服务端保存图片，并返回图片信息结果集
        String uploadImgUrl = ApiEndpoints.uploadImgUrl;
        HttpClient.post(uploadImgUrl).tag(this).params("imgType", "6").fileParam(params.formName, new File(params.filePath)).execute(new BaseCallback<BaseResponse<UpLoadingImageResponse>>(PersonalCertificateActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<UpLoadingImageResponse> response, Call call, Response rawResponse) {
                //判断消息编码：成功1
                switch (response.content.businessCode) {
                    case 1: //成功
                        UpLoadingImageResponse upLoadingImageResponse = response.content.data;
                        // Uses currentPicIndex as it stands when the response arrives, together
                        // with that slot's default icon and title.
                        AuthenticBean authenticBean = new AuthenticBean(currentPicIndex,
                                upLoadingImageResponse.imgServerUrl,
                                upLoadingImageResponse.dataUrl,
                                imageResIds[currentPicIndex],
                                imageTitles[currentPicIndex]);
                        updateAuthenticItem(authenticBean);//更新上传后的图片项
                        break;
                    default:
                        // On a failure code the slot keeps its previous content and the server's
                        // message is shown.
                        progressDialog.cancel();
                        showToast(response.content.message); //图片上传失败
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport error leaves the slot unchanged, after closing the dialog.
                progressDialog.cancel();
                com.alveno.salesman.network.ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }

    /**
     * 更新上传后的图片项
     */
    private void updateAuthenticItem(AuthenticBean bean) {
        // Removing and re-inserting at the same index keeps the list at four entries in slot
        // order.
        authenticList.remove(currentPicIndex);
        authenticList.add(currentPicIndex, bean);
        Log.i("BBBB", authenticList.toString());
        adapter.notifyDataSetChanged();
        // The progress dialog is closed here after a successful upload; a failed one closes it in
        // uploadImage.
        progressDialog.cancel();
    }

    /**
     * 点击上传图片，4张：type 1 上传，2 删除
     */
    @Override
    public void onItemChildClick(final int position, int type) {
        // Type 1 starts a pick for this slot and type 2 clears it.
        if (type == 1) { //添加上传图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //判断Android版本是否大于等于23
                // When this returns false, the method stops before showing the picker.
                if (!CommonUtils.requestPermissionsIfNeeded(this, permissionRequestCode, requiredPermissions)) {
                    return;
                }
            }
            //选择拍摄图片还是打开相册
            String[] items = {"拍照", "我的相册"};
            DialogUtils.showBottomListDialog(this, new DialogUtils.ItemSelectCallback() {
                @Override
                public void onItemSelected(boolean confirmed, String item, int which) {
                    // The slot is recorded only once a choice is made in the bottom list, not when
                    // the slot is tapped.
                    currentPicIndex = position;
                    if (which == 0) {  //拍摄相机
                        // On a device without a camera, choosing "拍照" does nothing.
                        if (CommonUtils.hasCamera(getContext())) {
                            IntentUtils.openCamera(PersonalCertificateActivity.this, REQUEST_CAPTURE_IMAGE, photoUri);
                        }
                    } else if (which == 1) { //拍摄相册
                        IntentUtils.openAlbum(PersonalCertificateActivity.this, REQUEST_PICK_IMAGE);
                    }
                }
            }, items);
        } else if (type == 2) {
            // Blanking the URLs makes checkInputValid ask for this slot again and leaves the
            // default icon in the bean.
            authenticList.get(position).ImgServerUrl = "";
            authenticList.get(position).DataUrl = ""; // 删除的图片链接
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击事件：银行卡信息、提交资料、获取验证码
     */
    @OnClick({R.id.btn_submit_authentic, R.id.btn_type1_getCode,
            R.id.personItem_chooseBankCard,    //选择银行
            R.id.PersonItem_bankCardCity,  //开户城市
            R.id.PersonItem_bankCardInfo,  //支行信息
    })
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_authentic: //点击提交资料
                submitAuthentic();
                break;
            case R.id.btn_type1_getCode: //获取验证码
                requestVerifyCode();
                break;
            case R.id.personItem_chooseBankCard: //银行卡：选择银行
                IntentUtils.startActivityForResult(this, BankActivity.class, (Serializable) null, REQUEST_BANK);
                break;
            case R.id.PersonItem_bankCardCity: //银行卡：开户城市
                IntentUtils.startActivityForResult(this, BankCityActivity.class, (Serializable) null, REQUEST_BANK_CITY);
                break;
            case R.id.PersonItem_bankCardInfo: //银行卡：支行信息
                // The branch list depends on the bank and the city, so both must be chosen first.
                // On a retry, fillRealNameInfo has already set them from the server.
                if (TextUtils.isEmpty(bankId)) { //事先选择银行卡
                    showToast("请先选择银行");
                    break;
                }
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) {
                    showToast("请先选择开户城市");
                    break;
                }
                // The three ids go to BankBranchActivity under the keys CityID, ProvinceID and
                // BankCardID.
                Bundle bundle = new Bundle();
                bundle.putString("CityID", cityId);
                bundle.putString("ProvinceID", provinceId);
                bundle.putString("BankCardID", bankId);
                IntentUtils.startActivityForResult(this, BankBranchActivity.class, bundle, REQUEST_BANK_BRANCH);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码,手机号
     */
    private void requestVerifyCode() {
        phoneNumber = phoneEditText.getText().toString().trim(); //手机号
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return;
        }
        // Accepts 11 digits that start with 1 followed by 3, 4, 5, 7 or 8. For example, a number
        // beginning 16 or 19 is rejected. checkInputValid applies the same pattern.
        if (!phoneNumber.matches("^1[34578]\\d{9}$")) {
            ToastUtils.showToast(PersonalCertificateActivity.this, "请输入正确的手机号");
            return;
        } else {
            Log.e("获取验证码手机号----------", phoneNumber);
            // A new timer is made on each request and started before sending, so the button is
            // locked while the request is in flight. Only a transport error stops and resets it; a
            // server refusal leaves the countdown running.
            final ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(PersonalCertificateActivity.this, PersonItem_getCode.getType1CodeBtn(), 60 * 1000, 1000);
            countDownTimer.start(); //获取验证码发送
            String jsonParams = RequestBuilder.getInstance().encodePhoneOnly(phoneNumber);
            //发送验证码手机号
            String requestUrl = ApiEndpoints.realnameCodeUrl; // 实名认证验证码
            HttpClient.post(requestUrl).tag(this).upJson(jsonParams).execute(new BaseCallback<BaseResponse<String>>(this) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    switch (response.content.businessCode) {
                        case 1: //成功
                            showToast("验证码已发出"); //短信验证码提示
                            break;
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    countDownTimer.stopAndReset(true);
                    com.alveno.salesman.network.ErrorHandler.handleError(getContext(), response, activity);
                }
            });
        }
    }

    /**
     * 提交资料检查
     */
    public boolean checkInputValid() {
        // Only the name, the phone and the four photos are checked here. The checks run in the
        // order name, empty phone, phone format, then slots 0 to 3, and the first failure shows
        // its toast and returns false.
        boolean isValidAll = false;
        String namae = personItem_name.getType1Editext().getText().toString().trim();//认证人姓名
        String phone = personItem_phone.getType1Editext().getText().toString().trim();//手机号
        if (TextUtils.isEmpty(namae)) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入11位手机号码");
        } else if (!phone.matches("^1[34578]\\d{9}$")) {
            showToast("请输入正确的手机号");
        } else {

            //上传图片：身份证，银行卡ImgServerUrl为空，提示上传
            for (int i = 0; i < authenticList.size(); i++) {
                AuthenticBean authenticBean = authenticList.get(i);
                if (TextUtils.isEmpty(authenticBean.ImgServerUrl)) {
                    isValidAll = false;
                    showToast("请上传" + imageTitles[i]);
                    return isValidAll;
                }
            }
            isValidAll = true;
        }
        return isValidAll;
    }

    /**
     * 提交资料
     */
    public void submitAuthentic() {
        boolean canSubmit = checkInputValid(); //提交资料检查
        if (canSubmit) { //提交资料
            String namae = personItem_name.getType1Editext().getText().toString().trim();//认证人姓名
            String phone = personItem_phone.getType1Editext().getText().toString().trim();//认证人手机号
            String idCardumber = personItem_IdCardNumber.getType1Editext().getText().toString().trim();//身份证号码
            String code = PersonItem_getCode.getType1Editext().getText().toString().trim();// 验证码
            String bankCardNmber = personItem_bankCardNumb.getType1Editext().getText().toString().trim();//银行卡号
            String url = ApiEndpoints.realnameUrl; //实名认证
            // The four image URLs go in slot order 0, 1, 3, 2, that is ID front, ID back,
            // bank-card front, then handheld photo. Keep this in step with encodeBankInfo's
            // parameters when changing either side.
            String jsonParams = RequestBuilder.getInstance().encodeBankInfo(
                    App.getInstance().getUserInfo().sm_saleman_id,
                    namae,
                    idCardumber,
                    phone,
                    code,
                    bankCardNmber,
                    bankId,
                    bankCode,
                    provinceId,
                    cityId,
                    bankInfoId,
                    authenticList.get(0).ImgServerUrl,
                    authenticList.get(1).ImgServerUrl,
                    authenticList.get(3).ImgServerUrl,
                    authenticList.get(2).ImgServerUrl);

            // The dialog shown here comes from the static helper in the network.loading package,
            // not from the progressDialog field.
            com.alveno.salesman.network.loading.LoadingDialog.show(this, false);
            HttpClient.post(url).tag(this).upJson(jsonParams).execute(new BaseCallback<BaseResponse<String>>(this, true) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    //判断消息编码：成功1
                    switch (response.content.businessCode) {
                        // On success the result screen opens with auth_type 1 and this screen
                        // closes, so Back does not return to the filled form.
                        case 1: //成功
                            showToast("提交成功"); //提交资料成功提示
                            Bundle bundle = new Bundle();
                            bundle.putInt("auth_type", 1);
                            IntentUtils.startActivity(PersonalCertificateActivity.this, PersonalCertificateResultActivity.class, bundle);
                            finish(); //关闭
                            break;
                        // Any other code keeps the form open with its contents, so the user can
                        // correct the data and submit again.
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    com.alveno.salesman.network.ErrorHandler.handleError(getContext(), response, activity);
                }
            });
        }

    }
}
