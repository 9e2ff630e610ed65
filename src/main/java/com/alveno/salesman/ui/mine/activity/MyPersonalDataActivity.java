/*
 * Shows and edits the salesman's own profile. On creation it prepares a camera file, reads the
 * optional MineUserInfo extra and fetches the profile. The fetched profile fills the header image,
 * masked real name and phone, and nickname. Clicks open pickers, dialogs or other screens. Camera,
 * album and picker results return through onActivityResult, which uploads the image or stores the
 * chosen work-experience id or category ids in fields. The toolbar's save button validates the
 * input, then posts the values picked or changed this session. personUserInfo therefore serves
 * both as the display source and as the baseline that later edits are compared with.
 */
package com.alveno.salesman.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.login.activity.CategoryActivity;
import com.alveno.salesman.ui.login.bean.CategoryInfo;
import com.alveno.salesman.ui.mine.bean.MineUserInfo;
import com.alveno.salesman.ui.mine.bean.PersonUserInfo;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.FileUtils;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.utils.uploadimage.UpLoadingImageResponse;
import com.alveno.salesman.utils.uploadimage.UploadImageParams;
import com.alveno.salesman.utils.uploadimage.UploadManager;
import com.alveno.salesman.widget.LoadingDialog;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  个人信息
 */
public class MyPersonalDataActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult. The work-experience picker and the category picker
     * share requestCodeCategory and are told apart by the flag the picker returns.
     */
    public static final int requestCodeCategory = 1001;
    public static final int requestCodeOther = 1002;
    public static final int requestCodeAlbum = 2002;
    public static final int requestCodeCamera = 2003;
    /**
     * Filled by MyPersonalDataActivity_ViewBinding, which also nulls these fields on unbind.
     */
    @BindView(R.id.iv_person_header)
    ImageView iv_person_header;
    @BindView(R.id.edit_person_nickName)
    EditText edit_person_nickName;
    @BindView(R.id.piv_person_account)
    PersonalItemView piv_person_account;
    @BindView(R.id.piv_person_realName)
    PersonalItemView piv_person_realName;
    @BindView(R.id.piv_person_fuwu)
    PersonalItemView piv_person_fuwu;

    @BindView(R.id.piv_person_gongzuojingyan)
    PersonalItemView piv_person_gongzuojingyan;

    /**
     * Profile as last loaded from the server. It stays null until loadUserInfo succeeds, and every
     * fallback to server values treats null as nothing stored.
     */
    PersonUserInfo personUserInfo;
    private String pendingText;

    private ArrayList<CategoryInfo> categoryList = new ArrayList<>();

    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Work-experience id picked this session; 0 means no pick, so the server value applies.
     */
    int workExperienceId;
    /**
     * Comma-separated category ids picked this session; empty means no pick, so
     * personUserInfo.category_tag_ids applies.
     */
    String shanChangItems;
    LoadingDialog loadingDialog;
    /**
     * Camera output target; handleImageResult reads this file when the result arrives without an
     * Intent.
     */
    File cameraFile;
    Uri cameraUri;
    /**
     * 上传图片的返回
     */
    UpLoadingImageResponse uploadResponse;

    /**
     * Read from the "bean" extra; only the pay-password row uses it, and that row does nothing
     * when it is null.
     */
    MineUserInfo mineUserInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_data);
        initView();

    }


    public void initView() {
        // The right-hand toolbar text is the save button handled in onClickEvent.
        initToolbar("编辑资料", "保存", R.drawable.title_niv_back, 0);
        loadingDialog = new LoadingDialog(this);
        // The camera writes through cameraUri to this file, and the same file is read back when
        // the result arrives, so both must point at the same path.
        String cameraPath = FileUtils.getPhotoPath(this);
        cameraFile = new File(cameraPath);
        cameraUri = Uri.fromFile(cameraFile);
        mineUserInfo = (MineUserInfo) getIntent().getSerializableExtra("bean");
        loadUserInfo();
    }

    /**
     * 加载个人信息
     */
    public void loadUserInfo() {
        // Posts the salesman id from the app's cached user info. A success with null data leaves
        // personUserInfo and the views untouched. Errors go to ErrorHandler after the base
        // callback's own handling.
        String url = ApiEndpoints.getInstance().getPersonageInfoUrl;
        String params = RequestBuilder.getInstance().encodeSalemanIdSnake(App.getInstance().getUserInfo().sm_saleman_id);
        HttpClient.post(url).tag(this).upJson(params.toString()).execute(new BaseCallback<BaseResponse<PersonUserInfo>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<PersonUserInfo> response, Call call, Response rawResponse) {
                if (response.content.data != null) {
                    personUserInfo = response.content.data;
                    fillUserInfo();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
                ErrorHandler.handleError(getApplicationContext(), response, this.activity);
            }
        });
    }

    public void fillUserInfo() {
        if (personUserInfo != null) {
            ImageLoader.load(getContext(), personUserInfo.head_img, iv_person_header);
            // Hides the first character, so "王小明" shows as "*小明". Names shorter than two
            // characters after trimming leave the row unchanged.
            if (!TextUtils.isEmpty(personUserInfo.name) && personUserInfo.name.toString().trim().length() > 1) {
                piv_person_realName.setRightText("*" + personUserInfo.name.substring(1));
            }
            piv_person_account.setRightText(CommonUtils.maskMobile(personUserInfo.phone));
            edit_person_nickName.setText(personUserInfo.nickname);
            // Service scope comes from the app's cached user info, not the fetched profile. It is
            // skipped when empty or when it contains the text "null".
            String servicesScop = App.getInstance().getUserInfo().saleManServiceScope;
            if (!TextUtils.isEmpty(servicesScop)) {
                if (!servicesScop.contains("null")) {
                    piv_person_fuwu.setRightText(App.getInstance().getUserInfo().saleManServiceScope);

                }
            }
        }
    }

    /**
     * Handles the header, password, pay-password and picker rows. Each case opens a dialog or
     * another screen; fields change only when results come back.
     */
    @OnClick({R.id.ll_person_header, R.id.piv_person_gongzuojingyan, R.id.piv_person_shanchang, R.id.piv_person_password, R.id.piv_person_payPassword, R.id.piv_person_fuwu})
    void editViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_person_header:
                String[] items = new String[]{"拍照", "我的相册"};
                DialogUtils.showBottomListDialog(MyPersonalDataActivity.this, new DialogUtils.ItemSelectCallback() {
                    @Override
                    public void onItemSelected(boolean isDismiss, String text, int position) {
                        // Position 0 opens the camera, but nothing happens on devices without one.
                        // Position 1 opens the album. Both return to onActivityResult with their
                        // own request codes.
                        if (position == 0) {
                            if (CommonUtils.hasCamera(getContext())) {
                                IntentUtils.openCamera(MyPersonalDataActivity.this, requestCodeCamera, cameraUri);
                            }
                        } else if (position == 1) {
                            IntentUtils.openAlbum(MyPersonalDataActivity.this, requestCodeAlbum);
                        }
                    }
                }, items);
                break;
            case R.id.piv_person_password://修改登陆密码
                IntentUtils.startActivity(getContext(), ModifyPasswordActivity.class, (Serializable) null);
                break;
            case R.id.piv_person_payPassword://支付密码
                // Status 2 goes straight to the pay-password check; any other status shows a
                // prompt first. Without the "bean" extra the click does nothing.
                if (mineUserInfo != null) {
                    if (mineUserInfo.auth_status == 2) {
                        //支付密码
                        checkPayPasswordStatus();
                    } else {
                        //认证
                        DialogUtils.showTwoButtonDialog(this, "实名认证通过,才能设置支付密码", "", "取消", "确定", new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean isConfirmed) {
                                // Navigation runs only when the callback passes false. Status 0
                                // opens the certificate form, and 1 or 3 opens the result page
                                // with the status as "auth_type". Other values do nothing.
                                if (!isConfirmed) {
                                    if (mineUserInfo.auth_status == 0) {
                                        IntentUtils.startActivity(MyPersonalDataActivity.this, PersonalCertificateActivity.class, (Serializable) null);
                                    } else if (mineUserInfo.auth_status == 1 || mineUserInfo.auth_status == 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("auth_type", mineUserInfo.auth_status);
                                        IntentUtils.startActivity(MyPersonalDataActivity.this, PersonalCertificateResultActivity.class, bundle);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.piv_person_shanchang://擅长业务
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromShanChang", true);
                // A category pick from this session takes precedence over the server value, so
                // reopening the picker shows the last choice. Before the profile loads there is
                // nothing to preselect.
                if (TextUtils.isEmpty(shanChangItems)) {
                    if (personUserInfo != null) {
                        bundle.putString("category_tag_ids", personUserInfo.category_tag_ids);
                    }
                } else {
                    bundle.putString("category_tag_ids", shanChangItems);
                }
                IntentUtils.startActivityForResult(MyPersonalDataActivity.this, CategoryActivity.class, bundle, requestCodeCategory);
                break;
            case R.id.piv_person_gongzuojingyan://工作经验
                // Requires the loaded profile; before it arrives the click does nothing. A session
                // pick (nonzero workExperienceId) is preselected over the server's
                // work_experience_id.
                if (personUserInfo != null) {
                    Bundle bundleZhiYe = new Bundle();
                    if (workExperienceId == 0) {
                        if (personUserInfo != null) {
                            bundleZhiYe.putInt("workId", personUserInfo.work_experience_id);
                        }
                    } else {
                        bundleZhiYe.putInt("workId", workExperienceId);
                    }
                    bundleZhiYe.putBoolean("isFromGongZuo", true);
                    // Same picker and request code as the category row; the "isFromGongZuo" flag
                    // is what onActivityResult uses to tell the results apart.
                    IntentUtils.startActivityForResult(MyPersonalDataActivity.this, CategoryActivity.class, bundleZhiYe, requestCodeCategory);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A validation failure stops here after the validator's own toast. If no avatar was uploaded
     * and nickname, categories and work experience were neither changed nor picked, it reports
     * success and closes with no request and no RESULT_OK. Otherwise it posts the salesman id with
     * all four values, empty ones included.
     */
    public void savePersonalData() {
        String profileUrl = "";
        if (validateInput()) {
            if (uploadResponse != null) {
                profileUrl = uploadResponse.dataUrl;
            }
            if (TextUtils.isEmpty(profileUrl) && TextUtils.isEmpty(getNickNameParam()) && TextUtils.isEmpty(shanChangItems) && TextUtils.isEmpty(getWorkExperienceParam())) {
                showToast("保存成功");
                finish();
                return;
            }
            String url = ApiEndpoints.getInstance().upUserInfoUrl;
            HttpClient.post(url).tag(this).upJson(RequestBuilder.getInstance().encodeProfileUpdate(App.getInstance().getUserInfo().sm_saleman_id, profileUrl, getNickNameParam(), shanChangItems, getWorkExperienceParam() + "")).execute(new BaseCallback<BaseResponse<String>>(this, true) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    // businessCode 1 marks success, and only then is RESULT_OK set for the caller.
                    // Any other code shows the server message and keeps the screen open.
                    if (response.content.businessCode == 1) {
                        showToast("保存成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showToast(response.content.message);
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception error) {
                    super.onError(call, response, error);
                    ErrorHandler.handleError(getContext(), response, this.activity);
                }
            });

        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_rightText:
                savePersonalData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取支付密码状态
     */
    public void checkPayPasswordStatus() {
        String url = ApiEndpoints.getInstance().existPasswordUrl;
        HttpClient.post(url).tag(this).upJson(RequestBuilder.getInstance().encodeSaleManIdRaw(App.getInstance().getUserInfo().sm_saleman_id)).execute(new BaseCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                // The data field is itself a JSON string. optInt yields 0 when "isPayPwd" is
                // missing, which opens ForgetPayPwdActivity just like an explicit 0. A malformed
                // string is only logged, so the click then leads nowhere.
                if (response.content.businessCode == 1) {
                    try {
                        JSONObject object = new JSONObject(response.content.data);
                        int isPayPwd = object.optInt("isPayPwd");
                        //支付密码已经存在
                        if (isPayPwd == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isPayPwd", true);
                            IntentUtils.startActivity(getContext(), ModifyPayPwdActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isPayPwd", false);
                            IntentUtils.startActivity(getContext(), ForgetPayPwdActivity.class, bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(response.content.message);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
                ErrorHandler.handleError(getContext(), response, this.activity);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Camera and album results share handleImageResult. Picker
        // results carry back one flag, and only the field that flag names is overwritten.
        if (resultCode == Activity.RESULT_OK && (requestCode == requestCodeCamera || (requestCode == requestCodeAlbum))) {
            handleImageResult(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCodeCategory) {
            Boolean isFromGongzuo = data.getBooleanExtra("isFromGongZuo", false);
            Boolean isFromShanChang = data.getBooleanExtra("isFromShanChang", false);

            if (isFromGongzuo) {
                workExperienceId = data.getIntExtra("chooseWorkId", 0);
            } else if (isFromShanChang) {
                shanChangItems = data.getStringExtra("chooseItems");
            }

        }
    }

    /**
     * An Intent's data URI is resolved to a file path through the content resolver. A null Intent
     * is treated as the camera result and read from cameraFile. The image is compressed before
     * upload, and nothing is uploaded when the network is unavailable.
     */
    public void handleImageResult(Intent data) {
        try {
            String filePath;
            if (data != null) {
                Uri originalUri = data.getData();
                filePath = FileUtils.getPathFromUri(originalUri.toString(), this.getContentResolver());
            } else {
                filePath = Uri.fromFile(cameraFile).getPath();
            }
            if (!CommonUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, "当前网络不可用，请检查网络设置");
            } else {
                loadingDialog.showWithMessage("正在上传");
                String tempFilePath = FileUtils.compressImage(getApplicationContext(), filePath);
                UploadImageParams imageParams = new UploadImageParams("FileData", tempFilePath, "img.jpg");
                UploadManager.getInstance(this).upload(imageParams, new UploadManager.UploadCallback() {
                    @Override
                    public void onUploadFinished(String str) {

                        // The callback gets the raw response text. "400" forces a logout.
                        // Otherwise businessCode 1 stores the parsed response, whose imgServerUrl
                        // is shown now and whose dataUrl is sent on save. Other codes show the
                        // server message, and a null text or parse error shows "上传失败".
                        if (str != null) {
                            if ("400".equals(str)) {
                                ToastUtils.showToast(getContext(), "您的账户已在其他手机登录！");
                                ErrorHandler.forceLogout(getContext());
                                return;
                            }
                            try {
                                int businessCode = ErrorHandler.getBusinessCode(str);
                                String message = ErrorHandler.getMessage(str);
                                if (businessCode == 1) {
                                    String data = ErrorHandler.getData(str);
                                    uploadResponse = com.alibaba.fastjson.JSONObject.parseObject(data, UpLoadingImageResponse.class);
                                    ImageLoader.load(getContext(), uploadResponse.imgServerUrl, iv_person_header);
                                } else {
                                    ToastUtils.showToast(getContext(), message);
                                }

                            } catch (Exception e) {
                                ToastUtils.showToast(getContext(), "上传失败");
                            } finally {
                                // Runs whether parsing succeeds or throws, so the dialog closes on
                                // every outcome inside the try.
                                loadingDialog.dismissSafely();
                            }
                        } else {
                            loadingDialog.dismissSafely();
                            ToastUtils.showToast(getContext(), "上传失败");
                        }
                    }
                });
            }

        } catch (Exception e) {
            // e.g. an album result without an image: the user is told, and no dialog stays up.
            loadingDialog.dismissSafely();
            ToastUtils.showToast(getContext(), "上传失败");
        }

    }


    /**
     * 输入验证
     */
    public boolean validateInput() {
        // Checks in order and stops at the first failure with a toast. The nickname must be
        // present and match the pattern. A work experience and a category are each required, from
        // this session or the server. Example: "a1" passes the pattern, while "a" (too short) and
        // "a_b" (underscore) fail.
        boolean isCanSave = false;
        String nickName = edit_person_nickName.getText().toString().trim();
        // Two to fifty characters, each an ASCII letter, a digit or a CJK ideograph from U+4E00 to
        // U+9FA5; the whole trimmed string must match.
        String regex = "^[A-Za-z0-9\\u4e00-\\u9fa5]{2,50}$";
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
        } else if (!nickName.matches(regex)) { //校验昵称
            showToast("昵称仅可输入2-50个汉字、字母和数字");
        } else if (workExperienceId == 0 && (personUserInfo == null || personUserInfo.work_experience_id == 0)) {
            showToast("请选择工作年限");
        } else if (TextUtils.isEmpty(shanChangItems) && (personUserInfo == null || TextUtils.isEmpty(personUserInfo.category_tag_ids))) {
            showToast("请选择擅长品类");
        } else {
            isCanSave = true;
        }
        return isCanSave;
    }


    /**
     * Joins the non-empty categoryTabId values with commas and drops the trailing comma. Ids "3",
     * "" and "7" give "3,7", and a list with no non-empty id gives "".
     */
    private String joinCategoryIds(ArrayList<CategoryInfo> categories) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < categories.size(); i++) {
            if (!TextUtils.isEmpty(categories.get(i).categoryTabId)) {
                sb.append(categories.get(i).categoryTabId + ",");
            }
        }
        String desc = new String(sb);
        desc = desc.length() > 0 ? desc.substring(0, desc.lastIndexOf(",")) : "";
        return desc;
    }


    /**
     * 工作年限
     */
    public String getWorkExperienceParam() {
        // Returns the id picked this session as text, so 5 gives "5". With no pick (0) the result
        // is "", and the server's stored value is not resent.
        String workExperienceParam = "";
        if (workExperienceId != 0) {
            workExperienceParam = workExperienceId + "";
        } else {
            if (workExperienceId != 0 && personUserInfo.work_experience_id != 0) {
                if (workExperienceId == personUserInfo.work_experience_id) {
                    workExperienceParam = "";
                } else {
                    workExperienceParam = workExperienceId + "";
                }
            }
        }
        return workExperienceParam;
    }

    /**
     * Returns the trimmed field only when it differs from the loaded nickname or the server had
     * none. With server "Tom", a field of "Tom" gives "" and "Tommy" gives "Tommy". Before the
     * profile loads it returns "".
     */
    public String getNickNameParam() {
        String nickNameParam = "";
        String nickName = edit_person_nickName.getText().toString().trim();
        if (personUserInfo != null) {
            if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(personUserInfo.nickname)) {
                nickNameParam = nickName;
            } else if (!TextUtils.isEmpty(personUserInfo.nickname) && !TextUtils.isEmpty(nickName)) {
                if (!nickName.equals(personUserInfo.nickname)) {
                    nickNameParam = nickName;
                } else {
                    nickNameParam = "";
                }
            }
        }
        return nickNameParam;
    }
}
