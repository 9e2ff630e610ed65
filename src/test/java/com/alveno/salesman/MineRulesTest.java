package com.alveno.salesman;

import static com.alveno.salesman.Robot.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.mine.activity.ForgetPayPwdActivity;
import com.alveno.salesman.ui.mine.activity.ModifyPayPwdActivity;
import com.alveno.salesman.ui.mine.activity.MyPersonalDataActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateResultActivity;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the mine tab's jobs rest on: the checks and their messages, the certification-status routing, the pay-password rules. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Before
    public void setUp() {
        Robot.pointAtServer();
    }

    @Test
    public void personalDataChecks() {
        Robot.logIn("13813000000", "abc123");
        MyPersonalDataActivity personal = Robot.launch(MyPersonalDataActivity.class, null);
        Robot.waitFor("the profile", () -> Robot.text(personal, R.id.edit_person_nickName).equals("陈晨"));
        Robot.type(personal, R.id.edit_person_nickName, " ");
        expect(personal, R.id.tv_rightText, "请输入昵称");
        Robot.type(personal, R.id.edit_person_nickName, "陈!");
        expect(personal, R.id.tv_rightText, "昵称仅可输入2-50个汉字、字母和数字");
        Robot.type(personal, R.id.edit_person_nickName, "陈晨");
        expect(personal, R.id.tv_rightText, "请选择工作年限");
        // Text typed in the work-years picker picks no year, so confirm stays off.
        Robot.click(personal, R.id.piv_person_gongzuojingyan);
        Activity typed = Robot.follow(personal);
        Robot.type(typed, R.id.cet_business_input, "八年");
        assertFalse(typed.findViewById(R.id.tv_bussness_sure).isEnabled());
        Activity years = MineJobsTest.pickFirst(personal, R.id.piv_person_gongzuojingyan, R.id.gv_business);
        Robot.click(years, R.id.tv_bussness_sure);
        Robot.returnResult(personal, years);
        expect(personal, R.id.tv_rightText, "请选择擅长品类");
        // Nothing changed: saved at once, without a request and without telling the summary to reload.
        Robot.logIn("13800138000", "abc123");
        MyPersonalDataActivity unchanged = Robot.launch(MyPersonalDataActivity.class, null);
        Robot.waitFor("the profile", () -> Robot.text(unchanged, R.id.edit_person_nickName).equals("李明"));
        expect(unchanged, R.id.tv_rightText, "保存成功");
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
    }

    @Test
    public void certificationChecksAndAgreement() {
        Robot.logIn("13813000002", "abc123");
        PersonalCertificateActivity form = Robot.launch(PersonalCertificateActivity.class, null);
        Button send = ((PersonalItemView) form.findViewById(R.id.PersonItem_getCode)).getType1CodeBtn();
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "");
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "12813000002");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        expect(form, R.id.btn_submit_authentic, "请输入真实姓名");
        MineJobsTest.typeRow(form, R.id.PersonItem_name, "周杰");
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "");
        expect(form, R.id.btn_submit_authentic, "请输入11位手机号码");
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "12813000002");
        expect(form, R.id.btn_submit_authentic, "请输入正确的手机号");
        MineJobsTest.typeRow(form, R.id.PersonItem_phone, "13813000002");
        expect(form, R.id.btn_submit_authentic, "请上传上传身份证正面");
        expect(form, R.id.PersonItem_bankCardInfo, "请先选择银行");
        Robot.returnResult(form, MineJobsTest.pickFirst(form, R.id.personItem_chooseBankCard, R.id.lv_bankName));
        expect(form, R.id.PersonItem_bankCardInfo, "请先选择开户城市");
        // The agreement's buttons show after 20 s; its left button gives up and closes the form.
        Robot.waitFor("the agreement", () -> form.dialog != null);
        View buttons = form.dialog.findViewById(R.id.ll_bt_bottom);
        assertFalse(buttons.isShown());
        Robot.pass(Duration.ofSeconds(20));
        assertTrue(buttons.isShown());
        form.dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertTrue(form.isFinishing());
        // A salesman whose service station does not offer the service is turned away.
        Robot.logIn("13813000005", "abc123");
        PersonalCertificateActivity refused = Robot.launch(PersonalCertificateActivity.class, null);
        Robot.waitFor("the refusal", refused::isFinishing);
        assertEquals("您所在的服务站暂未开通佣兵服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificationStatusRouting() {
        Robot.logIn("13800138000", "abc123");
        int[] statuses = {1, 2, -1};
        String[] texts = {"认证资料已提交，正在审核中", "您已通过实名认证", "出错啦"};
        for (int i = 0; i < statuses.length; i++) {
            Activity result = Robot.launch(PersonalCertificateResultActivity.class,
                    new Intent().putExtra("auth_type", statuses[i]));
            assertEquals(texts[i], Robot.text(result, R.id.tv_pAuthentic_result));
            assertFalse(result.findViewById(R.id.btn_retry_certicate).isShown());
        }
        // Uncertified: the commission income and the pay password first ask for the certification.
        HomeActivity home = MineJobsTest.mineTab("13813000002");
        Robot.click(home, R.id.mine_item_ticheng);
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
        assertTrue(Robot.shownTexts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.tv_dialog_right).performClick();
    }

    @Test
    public void payPasswordRules() {
        HomeActivity home = MineJobsTest.mineTab("13813000003");
        Robot.click(home, R.id.rl_item_header_Layout);
        Activity personal = Robot.follow(home);
        Robot.click(personal, R.id.piv_person_payPassword);
        Robot.waitFor("the check", () -> shadowOf(personal).peekNextStartedActivity() != null);
        Intent forget = shadowOf(personal).getNextStartedActivity();
        assertEquals(ForgetPayPwdActivity.class.getName(), forget.getComponent().getClassName());
        assertFalse(forget.getBooleanExtra("isPayPwd", true));
        ModifyPayPwdActivity modify = Robot.launch(ModifyPayPwdActivity.class, null);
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
        Robot.waitFor("the refusal", () -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
