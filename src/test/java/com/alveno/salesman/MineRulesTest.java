/*
 * Checks the rules the mine tab's jobs rely on, reusing MineJobsTest's helpers. Robot.expect taps
 * a view and names the message that tap should give, so the order of expect calls follows the
 * order in which each screen runs its checks. Accounts are picked by phone number through logIn,
 * and unknownUser puts in a user id the server refuses. Some steps use reflection or a raw OkHttp
 * call to reach states that the screens' own flow cannot reach under Robolectric.
 */
package com.alveno.salesman;

import static com.alveno.salesman.Robot.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.login.activity.CategoryActivity;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.activity.ForgetPayPwdActivity;
import com.alveno.salesman.ui.mine.activity.ModifyPayPwdActivity;
import com.alveno.salesman.ui.mine.activity.MyPersonalDataActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateResultActivity;
import com.alveno.salesman.ui.mine.activity.ShareListActivity;
import com.alveno.salesman.ui.mine.activity.TichengInfoActivity;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** The rules the mine tab's jobs rest on: the checks and their messages, the certification-status routing, the pay-password rules, and what refused or failed requests and picks leave behind. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Before
    public void setUp() {
        // Every test's requests, including the raw login in certificationPhotoPicksThatFail, go to
        // the same server.
        Robot.pointAtServer();
    }

    @Test
    public void personalDataChecks() {
        // logIn's return value is not needed here, because the screen is launched directly with no
        // extras.
        Robot.logIn("13813000000", "abc123");
        MyPersonalDataActivity personal = Robot.launch(MyPersonalDataActivity.class, null);
        Robot.waitFor("the profile", () -> Robot.text(personal, R.id.edit_person_nickName).equals("陈晨"));
        // A single space counts as an empty nickname.
        Robot.type(personal, R.id.edit_person_nickName, " ");
        expect(personal, R.id.tv_rightText, "请输入昵称");
        Robot.type(personal, R.id.edit_person_nickName, "陈!");
        // The exclamation mark breaks the letters-and-digits rule even though the length is within
        // 2 to 50.
        expect(personal, R.id.tv_rightText, "昵称仅可输入2-50个汉字、字母和数字");
        Robot.type(personal, R.id.edit_person_nickName, "陈晨");
        // The nickname is checked first, then work years, then categories, so each step fills one
        // field to reach the next message.
        expect(personal, R.id.tv_rightText, "请选择工作年限");
        // Text typed in the work-years picker picks no year, so confirm stays off.
        Robot.click(personal, R.id.piv_person_gongzuojingyan);
        Activity typed = Robot.follow(personal);
        Robot.type(typed, R.id.cet_business_input, "八年");
        assertFalse(typed.findViewById(R.id.tv_bussness_sure).isEnabled());
        // After the typed attempt, a new picker is opened from the same row, and its first grid
        // entry is a real pick.
        Activity years = MineJobsTest.pickFirst(personal, R.id.piv_person_gongzuojingyan, R.id.gv_business);
        Robot.click(years, R.id.tv_bussness_sure);
        Robot.returnResult(personal, years);
        expect(personal, R.id.tv_rightText, "请选择擅长品类");
        // Nothing changed: saved at once, without a request and without telling the summary to reload.
        Robot.logIn("13800138000", "abc123");
        MyPersonalDataActivity unchanged = Robot.launch(MyPersonalDataActivity.class, null);
        Robot.waitFor("the profile", () -> Robot.text(unchanged, R.id.edit_person_nickName).equals("李明"));
        // An unchanged profile finishes at once with RESULT_CANCELED, unlike the RESULT_OK of a
        // real save in MineJobsTest.
        expect(unchanged, R.id.tv_rightText, "保存成功");
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
        // No profile (the server refuses it): the category picker still opens, and saving asks for the picks.
        unknownUser();
        MyPersonalDataActivity unloaded = Robot.launch(MyPersonalDataActivity.class, null);
        Robot.click(unloaded, R.id.piv_person_shanchang);
        assertEquals(CategoryActivity.class.getName(), shadowOf(unloaded).getNextStartedActivity().getComponent().getClassName());
        Robot.type(unloaded, R.id.edit_person_nickName, "陈晨");
        // With no profile loaded, the work-years check still comes before the category check.
        expect(unloaded, R.id.tv_rightText, "请选择工作年限");
        // An album pick that carries no image says the upload failed.
        Robot.click(unloaded, R.id.ll_person_header);
        MineJobsTest.pickFromAlbum(unloaded, new Intent());
        // The data-less album result from pickFromAlbum leads to the upload-failed toast on this
        // screen.
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** A salesman the server does not know: it refuses his requests. */
    private static void unknownUser() {
        // The app's user is replaced directly, without a login. Its id 9999 is unknown to the
        // server and every other field keeps UserInfo's defaults.
        UserInfo user = new UserInfo();
        user.sm_saleman_id = "9999";
        App.getInstance().setUserInfo(user);
    }

    @Test
    public void certificationPhotoPicksThatFail() throws IOException {
        Robot.logIn("13800138000", "abc123");
        PersonalCertificateActivity form = Robot.launch(PersonalCertificateActivity.class, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView slots = form.findViewById(R.id.recyce_authentic);
        // The same slot view is tapped twice, so both cases hit adapter position 0.
        View slot = slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_authentic);
        // A pick without an image keeps nothing.
        slot.performClick();
        MineJobsTest.pickFromAlbum(form, new Intent());
        // A pick with no image leaves slot 0's ImgServerUrl empty.
        assertTrue(form.adapter.getItem(0).ImgServerUrl.isEmpty());
        // The account logs in on another phone: the upload gets HTTP 400, logs out and takes its spinner down.
        okhttp3.RequestBody login = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                RequestBuilder.getInstance().encodeLogin("13800138000", "", "abc123"));
        // The login is sent from outside the app with the app's own request encoding, and closing
        // the response releases the connection.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(ApiEndpoints.getInstance().getLoginUrl()).post(login).build()).execute().close();
        slot.performClick();
        MineJobsTest.pickImage(form);
        // After the pick, the latest dialog is the upload spinner, not the photo dialog.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        // A null user is the sign of the logout, and the spinner must be down by then.
        Robot.waitFor("the logout", () -> App.getInstance().getUserInfo() == null);
        assertFalse(uploading.isShowing());
    }

    @Test
    public void listRefreshesEndWhenRefused() throws ReflectiveOperationException {
        unknownUser();
        // lists and spinners are parallel arrays: the refresh layout at spinners[i] belongs to
        // lists[i].
        Class<?>[] lists = {ShareListActivity.class, TichengInfoActivity.class};
        int[] spinners = {R.id.swipe_share, R.id.refresh_tichengInfo};
        for (int i = 0; i < lists.length; i++) {
            ShadowToast.reset();
            // asSubclass makes the Class typed for launch. Both screens get the same bean extra.
            Activity list = Robot.launch(lists[i].asSubclass(Activity.class), new Intent().putExtra("bean", "2024-05"));
            SwipeRefreshLayout spinner = list.findViewById(spinners[i]);
            // The first page is refused with the user-not-found toast before the pull.
            Robot.waitFor("the first page", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            // A pull of 400 puts the spinner into its refreshing state.
            Robot.pull(spinner, 400);
            assertTrue(spinner.isRefreshing());
            // The spinner's end animation would call the listener, but Robolectric draws no frames.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // mListener is SwipeRefreshLayout's private field, so access is forced. The listener
            // is called by hand, as the ending animation would call it.
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(spinner)).onRefresh();
            Robot.waitFor("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
            // The refused refresh must take the spinner down rather than leave it running.
            assertFalse(spinner.isRefreshing());
        }
    }

    @Test
    public void certificationChecksAndAgreement() {
        Robot.logIn("13813000002", "abc123");
        PersonalCertificateActivity form = Robot.launch(PersonalCertificateActivity.class, null);
        // The code button lives inside the PersonalItemView row and checks the phone before
        // sending.
        Button send = ((PersonalItemView) form.findViewById(R.id.PersonItem_getCode)).getType1CodeBtn();
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "");
        send.performClick();
        // An empty phone asks for a phone, while the wrong prefix 128 asks for a correct one.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "12813000002");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Submitting checks the name first, then the phone, then the photos.
        expect(form, R.id.btn_submit_authentic, "请输入真实姓名");
        MineJobsTest.typeRow(form, R.id.PersonItem_name, "周杰");
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "");
        // On submit, an empty phone asks for an 11-digit number, unlike the send button's message.
        expect(form, R.id.btn_submit_authentic, "请输入11位手机号码");
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "12813000002");
        expect(form, R.id.btn_submit_authentic, "请输入正确的手机号");
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "13813000002");
        expect(form, R.id.btn_submit_authentic, "请上传上传身份证正面");
        // The branch row asks for a bank, then for a city, before it opens.
        expect(form, R.id.PersonItem_bankCardInfo, "请先选择银行");
        Robot.returnResult(form, MineJobsTest.pickFirst(form, R.id.personItem_chooseBankCard, R.id.lv_bankName));
        expect(form, R.id.PersonItem_bankCardInfo, "请先选择开户城市");
        // The agreement's buttons show after 20 s; its left button gives up and closes the form.
        Robot.waitFor("the agreement", () -> form.dialog != null);
        View buttons = form.dialog.findViewById(R.id.ll_bt_bottom);
        // Until 20 seconds pass, the bottom button bar stays hidden.
        assertFalse(buttons.isShown());
        Robot.pass(Duration.ofSeconds(20));
        assertTrue(buttons.isShown());
        form.dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertTrue(form.isFinishing());
        // A salesman whose service station does not offer the service is turned away.
        Robot.logIn("13813000005", "abc123");
        PersonalCertificateActivity refused = Robot.launch(PersonalCertificateActivity.class, null);
        Robot.waitFor("the refusal", refused::isFinishing);
        // Account 13813000005's service station does not offer the service, so the form closes on
        // opening with this toast.
        assertEquals("您所在的服务站暂未开通佣兵服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificationStatusRouting() {
        Robot.logIn("13800138000", "abc123");
        // statuses and texts are parallel: 1 is in review, 2 is passed, and -1 falls to the error
        // text.
        int[] statuses = {1, 2, -1};
        String[] texts = {"认证资料已提交，正在审核中", "您已通过实名认证", "出错啦"};
        for (int i = 0; i < statuses.length; i++) {
            Activity result = Robot.launch(PersonalCertificateResultActivity.class,
                    new Intent().putExtra("auth_type", statuses[i]));
            assertEquals(texts[i], Robot.text(result, R.id.tv_pAuthentic_result));
            // The retry button shows only for a rejection, so it stays hidden in all three cases.
            assertFalse(result.findViewById(R.id.btn_retry_certicate).isShown());
        }
        // Uncertified: the commission income and the pay password first ask for the certification.
        HomeActivity home = MineJobsTest.mineTab("13813000002");
        Robot.click(home, R.id.mine_item_ticheng);
        // For an uncertified account, the commission row asks first, and confirming opens the
        // certification form.
        confirm("实名认证通过,才能进入提成收入");
        assertEquals(PersonalCertificateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Robot.click(home, R.id.rl_item_header_Layout);
        Activity personal = Robot.follow(home);
        Robot.click(personal, R.id.piv_person_payPassword);
        confirm("实名认证通过,才能设置支付密码");
        assertEquals(PersonalCertificateActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
    }

    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is looked up among the latest dialog's shown texts before the right button
        // confirms.
        assertTrue(Robot.shownTexts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.tv_dialog_right).performClick();
    }

    @Test
    public void payPasswordRules() {
        // Account 13813000003 is certified but has no pay password, so the row leads to the
        // forgotten-password screen.
        HomeActivity home = MineJobsTest.mineTab("13813000003");
        Robot.click(home, R.id.rl_item_header_Layout);
        Activity personal = Robot.follow(home);
        Robot.click(personal, R.id.piv_person_payPassword);
        Robot.waitFor("the check", () -> shadowOf(personal).peekNextStartedActivity() != null);
        Intent forget = shadowOf(personal).getNextStartedActivity();
        assertEquals(ForgetPayPwdActivity.class.getName(), forget.getComponent().getClassName());
        // The default true makes a missing extra fail, so isPayPwd must be present and false.
        assertFalse(forget.getBooleanExtra("isPayPwd", true));
        ModifyPayPwdActivity modify = Robot.launch(ModifyPayPwdActivity.class, null);
        // The old password is checked first, then the six digits, then the repeat and its match.
        expect(modify, R.id.btn_modify_paypwd, "请输入原密码");
        Robot.type(modify, R.id.et_oldpaypsd, "123456");
        Robot.type(modify, R.id.et_psd, "12345a");
        expect(modify, R.id.btn_modify_paypwd, "请输入6位数字");
        Robot.type(modify, R.id.et_psd, "123456");
        expect(modify, R.id.btn_modify_paypwd, "请再次输入新密码");
        Robot.type(modify, R.id.et_sure_pwd, "123457");
        expect(modify, R.id.btn_modify_paypwd, "确认密码与新密码不一致，请重新输入");
        Robot.type(modify, R.id.et_sure_pwd, "123456");
        Robot.click(modify, R.id.btn_modify_paypwd);
        // Once every local check passes, only the server can refuse the old password.
        Robot.waitFor("the refusal", () -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
