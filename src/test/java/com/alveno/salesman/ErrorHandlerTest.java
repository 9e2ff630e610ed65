/*
 * Checks how ErrorHandler reacts to a failed request and how it reads fields out of a raw JSON
 * reply, under Robolectric. Each test starts logged in as salesman 1001 through the @Before method
 * and ends with the stored user cleared, so the session-clearing 400 case cannot leak into the
 * next test. Tests that need a screen build a ModifyPasswordActivity and pass it both as the
 * context and as the activity the handler may finish.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.ui.login.activity.LoginActivity;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.activity.ModifyPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** What a failed request does (no reply, superseded session, other failure) and how raw replies are read. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    /**
     * Robot.pointAtServer runs first so any request goes to the local test server; the stored user
     * is what the 400 case must clear and the 500 case must keep.
     */
    @Before
    public void loggedIn() {
        Robot.pointAtServer();
        UserInfo user = new UserInfo();
        user.sm_saleman_id = "1001";
        App.getInstance().setUserInfo(user);
    }

    @After
    public void loggedOut() {
        App.getInstance().setUserInfo(null);
    }

    /**
     * Builds a bare OkHttp response that carries only a status code; the request, protocol and
     * message are set because Response.Builder refuses to build without them.
     */
    private static Response reply(int code) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("x").build();
    }

    @Test
    public void noReplyMeansNoNetwork() {
        // A null response is the no-reply case: the handler shows the no-network toast and needs
        // no activity to finish.
        ErrorHandler.handleError(App.getInstance(), null, null);
        assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void http400LogsOutToLogin() {
        Activity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Status 400 means the session was taken over elsewhere: the toast says so, LoginActivity
        // is started, the passed screen finishes and the stored user is dropped.
        ErrorHandler.handleError(screen, reply(400), screen);
        assertEquals("您的账户已在其他手机登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(App.getInstance().getUserInfo());
    }

    @Test
    public void otherFailureKeepsTheSession() {
        Activity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Any other status, here 500, only shows a toast; no screen is started and user 1001 stays
        // stored.
        ErrorHandler.handleError(screen, reply(500), screen);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("1001", App.getInstance().getUserInfo().sm_saleman_id);
    }

    @Test
    public void rawRepliesAreReadFromContent() throws Exception {
        String reply = "{\"code\":200,\"msg\":\"OK\",\"content\":{\"businessCode\":1,\"message\":\"查询成功\","
                + "\"data\":[{\"id\":7}],\"totalPage\":3}}";
        // Fields are read from the nested content object, not the top-level code and msg:
        // businessCode gives 1 rather than code 200, and data comes back as its raw JSON text.
        assertEquals(1, ErrorHandler.getBusinessCode(reply));
        assertEquals("查询成功", ErrorHandler.getMessage(reply));
        assertEquals("[{\"id\":7}]", ErrorHandler.getData(reply));
        assertEquals(3, ErrorHandler.getTotalPages(reply));
    }
}
