/*
 * Robolectric tests that drive the login, register, forgotten-password, change-password and
 * service-range screens through the Robot helpers, and check what each screen answers. Most tests
 * fill fields one at a time and, after each step, expect a given button to produce a given
 * message. The sequence therefore fixes the order in which each screen validates its inputs,
 * because the first failing input decides the message. codeBeforeSubmit is shared by the three
 * screens that send codes. pick drives the region lists, waiting for each list to show the
 * expected entry before tapping it.
 */
package com.alveno.salesman;

import static com.alveno.salesman.Robot.expect;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.alveno.salesman.ui.client.bean.AddClientAddressBean;
import com.alveno.salesman.ui.login.activity.ForgetPwdActivity;
import com.alveno.salesman.ui.login.activity.LoginActivity;
import com.alveno.salesman.ui.login.activity.RegisterActivity;
import com.alveno.salesman.ui.login.activity.ServiceRangeActivity;
import com.alveno.salesman.ui.login.bean.CityInfo;
import com.alveno.salesman.ui.login.bean.DistrictInfo;
import com.alveno.salesman.ui.login.bean.ProvinceInfo;
import com.alveno.salesman.ui.mine.activity.ModifyPasswordActivity;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The account screens' input checks, in their order, the code-before-submit rule (J1-J5), the SMS watch and the region picker's levels. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    @Before
    public void pointAtServer() {
        // Runs before every test. The service-range test below makes real list requests that
        // depend on it.
        Robot.pointAtServer();
    }

    /** Submitting wants a code requested for that very phone before it looks at the code. */
    private static void codeBeforeSubmit(Activity screen, int phoneField, int send, int submit, String phone, String otherPhone) {
        Robot.type(screen, phoneField, phone);
        // Before any code has been requested, submit asks for one, even when the phone is valid.
        expect(screen, submit, "请先获取验证码");
        Robot.requestCode(screen, send, phone);
        // Changing the phone after the request makes the code count as not requested again: the
        // request is tied to the number it was sent for.
        Robot.type(screen, phoneField, otherPhone);
        expect(screen, submit, "请先获取验证码");
        Robot.type(screen, phoneField, phone);
        // Back on the same number, the screen accepts the request and moves on to the empty code
        // field.
        expect(screen, submit, "请输入手机验证码");
    }

    @Test
    public void passwordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to password login, so the password field gets checked.
        Robot.click(login, R.id.rb_username_login);
        Robot.type(login, R.id.cet_phone_login, "");
        expect(login, R.id.btn_login, "请输入您的手机号");
        Robot.type(login, R.id.cet_phone_login, "16012345678");
        // An 11-digit number is still refused here, so the phone check looks at more than the
        // length.
        expect(login, R.id.btn_login, "请输入正确的手机号");
        Robot.type(login, R.id.cet_phone_login, "13800138000");
        expect(login, R.id.btn_login, "请输入密码");
        Robot.type(login, R.id.cet_psd_login, "abc_123");
        // Letters and digits plus an underscore fail the password rule, even though the length is
        // within 6 to 16.
        expect(login, R.id.btn_login, "密码为6-16位数字和字母组合");
    }

    @Test
    public void codeLoginWantsACodeSentToThatPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robot.click(login, R.id.rb_vercode_login);
        Robot.type(login, R.id.cet_phone_login, "");
        // The login button's empty-phone message differs from the send button's.
        expect(login, R.id.btn_login, "请输入您的手机号码");
        Robot.type(login, R.id.cet_phone_login, "  ");
        // Two spaces count as no phone for the send button, which treats blank input as missing.
        expect(login, R.id.btn_sendcode_login, "请输入手机号");
        Robot.type(login, R.id.cet_phone_login, "1380013800");
        // Ten digits fail the format check on both buttons.
        expect(login, R.id.btn_sendcode_login, "请输入正确的手机号");
        expect(login, R.id.btn_login, "请输入正确的手机号");
        codeBeforeSubmit(login, R.id.cet_phone_login, R.id.btn_sendcode_login, R.id.btn_login, "13800138000", "13900139000");
    }

    @Test
    public void register() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        expect(register, R.id.btn_register, "请输入昵称");
        // Punctuation in the nickname breaks the allowed-characters rule.
        Robot.type(register, R.id.et_name, "李明!");
        expect(register, R.id.btn_register, "昵称仅可输入2-50个汉字、字母和数字");
        Robot.type(register, R.id.et_name, "李明2");
        // A refused 11-digit number gives different wording on the submit button and on the send
        // button.
        Robot.type(register, R.id.et_phone, "12800138000");
        expect(register, R.id.btn_register, "请输入正确的手机号");
        expect(register, R.id.btn_sendcode_register, "请输入正确的手机号码");
        codeBeforeSubmit(register, R.id.et_phone, R.id.btn_sendcode_register, R.id.btn_register, "13900139000", "13900139001");
        Robot.type(register, R.id.et_vercode, "123456");
        expect(register, R.id.btn_register, "密码为6-16位数字和字母组合");
        Robot.type(register, R.id.et_psd, "abc123");
        // The service range is checked after the password, and the categories after that.
        expect(register, R.id.btn_register, "请选择服务范围");
        Robot.click(register, R.id.tv_service);
        // Empty region beans are enough for the register screen to count the service range as
        // chosen.
        Intent range = new Intent().putExtra("province", new ProvinceInfo())
                .putExtra("city", new CityInfo()).putExtra("district", new DistrictInfo());
        // Hands the result straight to the register screen for the region activity it started,
        // without running that activity.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK, range);
        expect(register, R.id.btn_register, "请选择擅长品类");
    }

    @Test
    public void forgottenPassword() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // On this screen the passwords are checked before the phone, unlike on login and register.
        expect(forget, R.id.btn_commit, "请输入新密码");
        // Five characters fall below the six-character minimum.
        Robot.type(forget, R.id.et_psd, "abc12");
        expect(forget, R.id.btn_commit, "密码为6-16位数字和字母组合");
        Robot.type(forget, R.id.et_psd, "abc123");
        expect(forget, R.id.btn_commit, "请再次确认密码");
        Robot.type(forget, R.id.et_sure_pwd, "abc124");
        // The confirmation must match the new password exactly.
        expect(forget, R.id.btn_commit, "确认密码与新密码不一致，请重新输入");
        Robot.type(forget, R.id.et_sure_pwd, "abc123");
        expect(forget, R.id.btn_commit, "请输入您的手机号码");
        Robot.type(forget, R.id.et_phone, "1380013800");
        expect(forget, R.id.btn_commit, "请输入正确的手机号");
        expect(forget, R.id.btn_sendcode_register, "请输入正确的手机号码");
        codeBeforeSubmit(forget, R.id.et_phone, R.id.btn_sendcode_register, R.id.btn_commit, "13800138000", "13900139000");
    }

    @Test
    public void codeScreensWatchTheSmsInboxOnceUntilClosed() {
        // Both screens use the same phone and send-button ids, so one loop covers both.
        for (Class<? extends Activity> screen : Arrays.asList(RegisterActivity.class, ForgetPwdActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Robot.type(controller.get(), R.id.et_phone, "13800138000");
            Robot.click(controller.get(), R.id.btn_sendcode_register);
            // The second tap must not register a second SMS observer.
            Robot.click(controller.get(), R.id.btn_sendcode_register);
            assertEquals(1, Robot.smsObservers());
            controller.destroy();
            // Destroying the screen must unregister its observer, leaving none.
            assertEquals(0, Robot.smsObservers());
        }
    }

    @Test
    public void serviceRangeDropsPicksOfALevelLeft() throws Exception {
        // Several districts: those picked under a city left are not sent with the next one.
        ServiceRangeActivity multi = Robot.launch(ServiceRangeActivity.class, new Intent().putExtra("bean", true));
        pick(multi, R.id.lv_adress, 0, "浙江省");
        pick(multi, R.id.lv_adress, 0, "杭州市");
        pick(multi, R.id.gv_choosedistrct, 1, "西湖区");
        // Going back to the province level leaves behind the city picked before.
        Robot.click(multi, R.id.tv_chooseProvince);
        pick(multi, R.id.lv_adress, 0, "浙江省");
        pick(multi, R.id.lv_adress, 1, "宁波市");
        pick(multi, R.id.gv_choosedistrct, 1, "海曙区");
        // Confirming sends the chosen districts under SELECTED_DISTRICTS_KEY. Only the district
        // picked under the second city is expected there.
        Robot.click(multi, R.id.tv_multi_sure);
        List<?> sent = (List<?>) shadowOf(multi).getResultIntent().getSerializableExtra(ServiceRangeActivity.SELECTED_DISTRICTS_KEY);
        assertEquals(1, sent.size());
        assertEquals("海曙区", ((DistrictInfo) sent.get(0)).name);
        // A client's address: the street list fails once (sent to an address the server does not
        // serve) and the refresh lists the districts again; at the streets the city is chosen anew.
        ServiceRangeActivity address = Robot.launch(ServiceRangeActivity.class, new Intent().putExtra("bean", new AddClientAddressBean()));
        pick(address, R.id.lv_adress, 0, "浙江省");
        pick(address, R.id.lv_adress, 0, "杭州市");
        // Reads the street-list URL field of the shared ApiEndpoints instance, so the test can
        // break it and restore it.
        Field streets = ApiEndpoints.class.getField("getStreetsListByPidUrl");
        streets.setAccessible(true);
        Object url = streets.get(ApiEndpoints.getInstance());
        // Appending a suffix sends the next street request to a path the server does not answer.
        streets.set(ApiEndpoints.getInstance(), url + "Gone");
        pick(address, R.id.lv_adress, 0, "西湖区");
        Robot.waitFor("the failure", () -> address.findViewById(R.id.nonetwork).isShown());
        // Restored before the refresh, so the retry reaches the real street list.
        streets.set(ApiEndpoints.getInstance(), url);
        // The refresh brings back the district list, so the district must be picked again.
        Robot.click(address, R.id.tv_refresh);
        pick(address, R.id.lv_adress, 0, "西湖区");
        AdapterView<?> list = address.findViewById(R.id.lv_adress);
        // The street list counts as loaded once it holds two entries.
        Robot.waitFor("the streets", () -> list.getAdapter().getCount() == 2);
        // Jumps back from the streets to the city level.
        Robot.click(address, R.id.tv_chooseCity);
        pick(address, R.id.lv_adress, 0, "杭州市");
        pick(address, R.id.lv_adress, 2, "余杭区");
        // Picking the district now ends the screen, which returns the district under DISTRICT_KEY.
        Robot.waitFor("the pick", address::isFinishing);
        assertEquals("余杭区", ((DistrictInfo) shadowOf(address).getResultIntent().getSerializableExtra(ServiceRangeActivity.DISTRICT_KEY)).name);
    }

    /** Taps the entry at this index once the shown list holds the named entry there. */
    private static void pick(Activity screen, int list, int index, String name) {
        AdapterView<?> entries = screen.findViewById(list);
        // Waits until the list is visible, has an adapter with an entry at this index, and that
        // entry's row shows the name. This skips over a list that still shows the previous level.
        Robot.waitFor(name, () -> entries.isShown() && entries.getAdapter() != null && entries.getAdapter().getCount() > index
                && Robot.shownTexts(entries.getAdapter().getView(index, null, entries)).contains(name));
        // The list itself is passed as the clicked row view, with id 0.
        entries.performItemClick(entries, index, 0);
    }

    @Test
    public void changePassword() {
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        expect(modify, R.id.btn_modiffy, "请输入原密码");
        // These rows are PersonalItemViews, so text goes into their edit boxes through the local
        // type helper.
        type(modify, R.id.piv_lastPwd, "abc123");
        expect(modify, R.id.btn_modiffy, "请输入新密码");
        // All digits fail the rule that asks for both letters and digits.
        type(modify, R.id.piv_newPwd, "123456");
        expect(modify, R.id.btn_modiffy, "密码为6-16位数字和字母组合");
        type(modify, R.id.piv_newPwd, "abc1234");
        expect(modify, R.id.btn_modiffy, "请再次输入新密码");
        // A confirmation that differs in one character is refused.
        type(modify, R.id.piv_SurenewPwd, "abc1235");
        expect(modify, R.id.btn_modiffy, "确认密码与新密码不一致，请重新输入");
    }

    /**
     * Needs an input-kind PersonalItemView row. In a text row getType1Editext returns null and
     * setText throws.
     */
    private static void type(Activity screen, int row, String text) {
        ((PersonalItemView) screen.findViewById(row)).getType1Editext().setText(text);
    }
}
