/*
 * Robolectric tests that run whole account tasks from the screens: logging in by password or SMS
 * code, registering with a region and categories, resetting and changing the password, logging
 * out, and switching server hosts. Each test launches a screen with Robot.launch, fills it in,
 * taps, and then waits with Robot.waitFor for the asynchronous outcome, usually the screen
 * finishing. Screens opened from another screen are picked up with Robot.follow, and their results
 * are fed back with Robot.returnResult. Success is checked through the next started activity, the
 * user held by App, or a fresh Robot.logIn with the new credentials.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;

import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.home.activity.SetEnvActivity;
import com.alveno.salesman.ui.login.activity.ForgetPwdActivity;
import com.alveno.salesman.ui.login.activity.LoginActivity;
import com.alveno.salesman.ui.login.activity.RegisterActivity;
import com.alveno.salesman.utils.SharedPreferencesHelper;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (J1-J6, J38) from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Runs before each test, since every test here sends requests.
        Robot.pointAtServer();
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen started and a second call sees a later one.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLogin() {
        LoginActivity login = Robot.launch(LoginActivity.class, null);
        Robot.click(login, R.id.rb_username_login);
        Robot.type(login, R.id.cet_phone_login, "13800138000");
        Robot.type(login, R.id.cet_psd_login, "wrong123");
        Robot.click(login, R.id.btn_login);
        // The wrong password gives an error toast and leaves the screen open.
        Robot.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Robot.type(login, R.id.cet_psd_login, "abc123");
        Robot.click(login, R.id.btn_login);
        // A successful login finishes the login screen and opens the home screen.
        Robot.waitFor("the login", login::isFinishing);
        assertOpens(login, HomeActivity.class);
        // App keeps the logged-in user's data, including the phone just used.
        assertEquals("13800138000", App.getInstance().getUserInfo().phone);
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = Robot.launch(LoginActivity.class, null);
        Robot.click(login, R.id.rb_vercode_login);
        Robot.type(login, R.id.cet_phone_login, "13800138000");
        // The value returned by Robot.requestCode goes into the code field, so the login uses the
        // code from that request.
        Robot.type(login, R.id.cet_inputcode_login, Robot.requestCode(login, R.id.btn_sendcode_login, "13800138000"));
        // After the request, the send button shows a countdown: digits followed by s.
        assertTrue(Robot.text(login, R.id.btn_sendcode_login).matches("\\d+s"));
        Robot.click(login, R.id.btn_login);
        Robot.waitFor("the login", login::isFinishing);
        assertOpens(login, HomeActivity.class);
    }

    @Test
    public void registerWithServiceAreaAndCategories() {
        RegisterActivity register = Robot.launch(RegisterActivity.class, null);
        Robot.type(register, R.id.et_name, "新业务员");
        Robot.type(register, R.id.et_phone, "13700137000");
        Robot.type(register, R.id.et_vercode, Robot.requestCode(register, R.id.btn_sendcode_register, "13700137000"));
        Robot.type(register, R.id.et_psd, "pass123");
        Robot.click(register, R.id.tv_service);
        Activity range = Robot.follow(register);
        AdapterView<?> list = range.findViewById(R.id.lv_adress);
        // A one-element array, because the lambda needs an effectively final variable and must
        // still see the entry tapped last.
        Object[] shown = {null};
        for (int level = 0; level < 3; level++) {
            // A new level has loaded once its first entry is a different object from the one
            // tapped last. The three rounds go from province through city to district.
            Robot.waitFor("the region list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && list.getAdapter().getItem(0) != shown[0]);
            shown[0] = list.getAdapter().getItem(0);
            list.performItemClick(list, 0, 0);
        }
        // Feeds the region screen's result back to the register screen.
        Robot.returnResult(register, range);
        Robot.click(register, R.id.tv_pinlei);
        Activity category = Robot.follow(register);
        AdapterView<?> grid = category.findViewById(R.id.gv_business);
        Robot.waitFor("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // A freshly built row view for entry 0 is passed as the clicked view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Robot.click(category, R.id.tv_bussness_sure);
        Robot.returnResult(register, category);
        Robot.click(register, R.id.btn_register);
        // Registering finishes the screen and opens login, rather than logging the user in.
        Robot.waitFor("the registration", register::isFinishing);
        assertOpens(register, LoginActivity.class);
        // Logging in with the new account's credentials shows that the nickname was stored.
        Robot.logIn("13700137000", "pass123");
        assertEquals("新业务员", App.getInstance().getUserInfo().sm_saleman_name);
    }

    @Test
    public void resetForgottenPassword() {
        ForgetPwdActivity forget = Robot.launch(ForgetPwdActivity.class, null);
        Robot.type(forget, R.id.et_phone, "13800138001");
        Robot.type(forget, R.id.et_vercode, Robot.requestCode(forget, R.id.btn_sendcode_register, "13800138001"));
        Robot.type(forget, R.id.et_psd, "reset456");
        Robot.type(forget, R.id.et_sure_pwd, "reset456");
        Robot.click(forget, R.id.btn_commit);
        Robot.waitFor("the reset", forget::isFinishing);
        // A fresh login with the new password shows the reset took effect.
        Robot.logIn("13800138001", "reset456");
        assertEquals("13800138001", App.getInstance().getUserInfo().phone);
    }

    @Test
    public void changePasswordFromPersonalData() {
        // Logs in first and passes whatever Robot.logIn returns to launch, in the place where
        // other tests pass null.
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn("13800138002", "abc123"));
        // The header row opens the personal data screen, whose password row then opens the
        // change-password screen.
        Robot.click(home, R.id.rl_item_header_Layout);
        Activity personal = Robot.follow(home);
        Robot.click(personal, R.id.piv_person_password);
        Activity modify = Robot.follow(personal);
        ((PersonalItemView) modify.findViewById(R.id.piv_lastPwd)).getType1Editext().setText("abc123");
        ((PersonalItemView) modify.findViewById(R.id.piv_newPwd)).getType1Editext().setText("change789");
        ((PersonalItemView) modify.findViewById(R.id.piv_SurenewPwd)).getType1Editext().setText("change789");
        Robot.click(modify, R.id.btn_modiffy);
        Robot.waitFor("the change", modify::isFinishing);
        // The new password must work for a fresh login.
        Robot.logIn("13800138002", "change789");
        assertEquals("13800138002", App.getInstance().getUserInfo().phone);
    }

    @Test
    public void logOutForgetsTheUser() {
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn("13800138000", "abc123"));
        Robot.click(home, R.id.mine_setting);
        Activity setting = Robot.follow(home);
        Robot.click(setting, R.id.btn_logout);
        // The logout confirmation is the most recent dialog, and its right button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_right).performClick();
        assertOpens(setting, LoginActivity.class);
        // Logging out clears the user held by App.
        assertNull(App.getInstance().getUserInfo());
        // After logout, the first screen after the splash is the login screen.
        assertTrue(Start.firstScreenAfterSplash() instanceof LoginActivity);
    }

    @Test
    public void serverEnvironmentScreenWritesHosts() {
        SetEnvActivity env = Robot.launch(SetEnvActivity.class, null);
        // button3 stores its host under the sp_host preference and shows the matching environment
        // name in textView2.
        Robot.click(env, R.id.button3);
        assertEquals("http://ms.delta.example/v1_7/api/", SharedPreferencesHelper.getString(RuntimeEnvironment.getApplication(), "sp_host"));
        assertEquals("线上正式环境", Robot.text(env, R.id.textView2));
    }
}
