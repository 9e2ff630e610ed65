/*
 * Checks the rules under the client jobs at a finer grain than ClientJobsTest: the order of the
 * new-store form's checks, the body that RequestBuilder.encodeVisitRecord builds, the order and
 * filtering of nearby places on MapActivity, limits and upload replies on the visit form, and
 * refusals when opening the shopping app. Tests reuse ClientJobsTest's static helpers and set
 * activity fields directly where a picker or map would fill them. submitShows is the common probe:
 * clear toasts, tap through the fast-click guard, then wait for one exact message.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.loading.RequestEncryptor;
import com.alveno.salesman.ui.client.ClientBean;
import com.alveno.salesman.ui.client.activity.AddNewClientActivity;
import com.alveno.salesman.ui.client.activity.MapActivity;
import com.alveno.salesman.ui.client.activity.VisitActivity;
import com.alveno.salesman.ui.client.bean.MyPoiInfo;
import com.alveno.salesman.ui.client.bean.VisitPicInfoBean;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.login.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The rules the clients and visits jobs rest on: form checks, request bodies, places nearby, uploads, refusals. */
@RunWith(RobolectricTestRunner.class)
public class ClientRulesTest {

    @Before
    public void setUp() {
        // Permissions are granted for every test, since the map, visit and form screens each need
        // some of them.
        Robot.pointAtServer();
        ClientJobsTest.grantPermissions();
    }

    private static void submitShows(Activity screen, int button, String message) {
        // Clearing toasts first means an identical message from an earlier step cannot satisfy the
        // wait.
        ShadowToast.reset();
        ClientJobsTest.tap(screen, button);
        Robot.waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newStoreFormChecksInOrder() throws Exception {
        Robot.logIn("13811000006", "abc123");
        AddNewClientActivity add = Robot.launch(AddNewClientActivity.class, null);
        // The send-code button checks for an empty number first, then for a number already
        // registered.
        submitShows(add, R.id.btn_sendcode_login, "请输入手机号");
        Robot.type(add, R.id.cet_phone_login, "13711021022");
        submitShows(add, R.id.btn_sendcode_login, "该手机号已注册");
        Robot.type(add, R.id.cet_phone_login, "");
        // Each check's message, then what the user fills in to pass it (the pickers' results set directly).
        Object[][] steps = {
                {"请输入手机号", R.id.cet_phone_login, "12345678901"},
                {"请输入正确的手机号", R.id.cet_phone_login, "13711099002"},
                {"请输入验证码", R.id.cet_inputcode_login, "000000"},
                {"请输登录密码", R.id.cet_client_pwd, "ab1"},
                {"请输入确认密码", R.id.cet_client_pwd1, "ab2"},
                {"密码为6-16位数字和字母组合", R.id.cet_client_pwd, "shop123"},
                {"确认密码需与登陆密码一致", R.id.cet_client_pwd1, "shop123"},
                {"请输入终端名称", R.id.cet_client_shop_name, "店"},
                {"终端名称仅可输入2-50个汉字、数字和字母", R.id.cet_client_shop_name, "好店!"},
                {"终端名称仅可输入2-50个汉字、数字和字母", R.id.cet_client_shop_name, "好店"},
                {"请选择终端类型", (Runnable) () -> add.clientTypeId = 2},
                {"请输入收货人", R.id.cet_client_name, "林峰"},
                {"请选择收货地址", R.id.tv_client_address, "浙江省杭州市西湖区"},
                {"请选择收货地址", (Runnable) () -> add.districtId = 330106},
                {"请输入详细地址", R.id.cet_client_shop_address, "曙光路12号"},
                {"请获取定位地址", R.id.btn_get_locate_address},
                {"请上传门头照", (Runnable) () -> add.imageList.get(0).ImgServerUrl = "door.jpg"},
                {"请上传营业场所照", (Runnable) () -> add.imageList.get(1).ImgServerUrl = "place.jpg"},
                {"验证码错误", null},
        };
        // Each row expects its message on submit, then passes that check: a Runnable sets a field,
        // a three-element row types text, a two-element row taps the locate button and waits for
        // an address, and a null makes it the last row. A message appears twice where one fix is
        // not enough, such as a one-character name and then a name with a symbol, and the last
        // message comes only once every form check passes.
        for (Object[] step : steps) {
            submitShows(add, R.id.fl_right, (String) step[0]);
            if (step[1] instanceof Runnable) {
                ((Runnable) step[1]).run();
            } else if (step.length == 3) {
                Robot.type(add, (Integer) step[1], (String) step[2]);
            } else if (step[1] != null) {
                ClientJobsTest.tap(add, (Integer) step[1]);
                Robot.waitFor("the location", () -> !add.locateAddress.isEmpty());
            }
        }
        // An album entry without a file behind it: the loading dialog closes again.
        ClientJobsTest.pause();
        View tile = ((GridView) add.findViewById(R.id.gv_authentic)).getChildAt(0).findViewById(R.id.rl_item_pic);
        ClientJobsTest.choosePhoto(add, tile, 1, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("文件路径为空", ShadowToast.getTextOfLatestToast());
        // After the failed path lookup, no loading dialog is left open and the form stays on
        // screen.
        assertFalse(LoadingDialog.isShowing());
        assertFalse(add.isFinishing());
    }

    @Test
    public void visitRecordJoinsPhotosAndFallsBackToTheStartPoint() throws Exception {
        List<VisitPicInfoBean> groups = new ArrayList<>();
        // Five empty groups, of which only the first (POP) and the fourth (door) get photos.
        for (int i = 0; i < 5; i++) {
            groups.add(new VisitPicInfoBean());
        }
        groups.get(0).urls.addAll(Arrays.asList("a.jpg", "b.jpg"));
        groups.get(0).description = "两张";
        groups.get(3).urls.add("c.jpg");
        JSONObject body = visitRecord("", groups);
        // A group's urls are joined with '|' into one field.
        assertEquals("a.jpg|b.jpg", body.getString("pop"));
        assertEquals("两张", body.getString("popDesc"));
        assertEquals("c.jpg", body.getString("door"));
        // A group with no photos still sends an empty field, but its description key is left out.
        assertEquals("", body.getString("exhibit"));
        assertFalse(body.has("exhibitDesc"));
        assertEquals(120.1, body.getDouble("endLng"), 0);
        assertEquals(30.2, body.getDouble("endLat"), 0);
        // An empty end address makes the end fall back to the start point's coordinates and
        // address.
        assertEquals("起点", body.getString("endAddress"));
        body = visitRecord("终点", groups);
        assertEquals(121.5, body.getDouble("endLng"), 0);
        assertEquals(31.2, body.getDouble("endLat"), 0);
        assertEquals("终点", body.getString("endAddress"));
    }

    private static JSONObject visitRecord(String endAddress, List<VisitPicInfoBean> groups) throws Exception {
        // The visit id 7 and the two string ids are passed through; only the photo and location
        // fields are checked.
        String body = RequestBuilder.getInstance().encodeVisitRecord(7, "21301", "2104", endAddress, "起点", 120.1, 30.2, 121.5, 31.2, "总结", groups);
        // The body's data field is encrypted, so it is decrypted before its keys are read.
        return new JSONObject(RequestEncryptor.decrypt(new JSONObject(body).getString("data")));
    }

    @Test
    public void placesNearbyAreUniqueAndNearestFirst() {
        Robot.logIn("13811000003", "abc123");
        ClientBean client = new ClientBean("吴记超市", "杭州市西湖区文三路202号", "921202", 21202, 0, "13711021202");
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("bean", client)).setup();
        MapActivity map = controller.get();
        ListView list = map.findViewById(R.id.recycle_location_nearby);
        // The list of places fills asynchronously once the fix arrives.
        Robot.waitFor("the places nearby", () -> !map.nearPois.isEmpty());
        List<String> names = new ArrayList<>();
        // Adjacent pairs must not decrease in distance, so the list is sorted nearest first.
        for (int i = 1; i < map.nearPois.size(); i++) {
            assertTrue(map.nearPois.get(i - 1).distance <= map.nearPois.get(i).distance);
        }
        for (MyPoiInfo place : map.nearPois) {
            names.add(place.name);
        }
        // A set of the names is as large as the list only when no name repeats.
        assertEquals(names.size(), new HashSet<>(names).size());
        assertTrue(names.contains("好味餐厅"));
        assertFalse(names.contains("远郊大型超市"));
        assertFalse(names.contains("便民水果店"));
        // The adapter's first view shows the nearest place.
        assertEquals("极速网吧", ClientJobsTest.text(list.getAdapter().getView(0, null, list), R.id.tv_near_add_name));
        try {
            // Later fixes at other places, once back on the screen: none nearby, then one.
            System.setProperty("stub.location", "31.30,121.60,上海市浦东新区远郊路1号");
            controller.pause().resume();
            Robot.waitFor("the empty search", () -> map.nearPois.isEmpty());
            // Scrolling an empty list must not fail.
            list.scrollListBy(200);
            assertEquals(0, list.getCount());
            System.setProperty("stub.location", "31.216926,121.473701,上海市黄浦区南郊路99号");
            controller.pause().resume();
            Robot.waitFor("the places at the new fix", () -> list.getCount() == 1);
            assertEquals("城南网吧", map.nearPois.get(0).name);
            // A fix without an address cannot be checked in.
            System.setProperty("stub.location", "31.230416,121.473701");
            MapActivity blind = Robot.launch(MapActivity.class, new Intent().putExtra("bean", client));
            Robot.waitFor("the fix", () -> blind.location != null);
            submitShows(blind, R.id.fl_right, "请获取当前位置");
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the fixed place for later
            // tests.
            System.clearProperty("stub.location");
        }
        // Without the location permission nothing is set up, and leaving still closes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine location denied, the whole lifecycle, down to destroy, must run without
        // failing.
        Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("bean", client)).setup().pause().stop().destroy();
    }

    @Test
    public void visitFormLimitsAndUploadReplies() throws Exception {
        Robot.logIn("13811000004", "abc123");
        // The visit id goes in as an Integer extra.
        VisitActivity visit = Robot.launch(VisitActivity.class, new Intent().putExtra("bean", 21301));
        // The back key asks before leaving; the dialog's cancel keeps the screen.
        visit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        visit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Robot.pass(java.time.Duration.ofMillis(100));
        assertEquals("确定退出当前界面", ClientJobsTest.text(ClientJobsTest.dialogWith(R.id.tv_title).getWindow().getDecorView(), R.id.tv_title));
        // The left button is cancel: the dialog closes and the visit stays open.
        visit.dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertFalse(visit.isFinishing());
        TextView summary = visit.headView.findViewById(R.id.et_visit_word);
        submitShows(visit, R.id.fl_right, "请填写拜访总结");
        // 101 characters are one more than the summary accepts; the field keeps 100 and shows the
        // limit message.
        char[] longText = new char[101];
        Arrays.fill(longText, '好');
        summary.setText(new String(longText));
        assertEquals(100, summary.length());
        assertEquals("您最多可输入100个字", ShadowToast.getTextOfLatestToast());
        TextView caption = ClientJobsTest.picRow(visit, "POP").findViewById(R.id.et_item_visit_pic_word);
        // The caption gets 31 characters, and only 30 reach the group's description.
        caption.setText(new String(longText, 0, 31));
        assertEquals(30, visit.picInfoList.get(0).description.length());
        // An album entry without a file behind it.
        View tile = ClientJobsTest.picRow(visit, "POP").findViewById(R.id.rl_item_visit_add_pic);
        ClientJobsTest.choosePhoto(visit, tile, 1, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        // The account logs in on another phone: this phone's upload gets HTTP 400 and logs out.
        RequestBody login = RequestBody.create(MediaType.parse("application/json"), RequestBuilder.getInstance().encodeLogin("13811000004", "", "abc123"));
        new OkHttpClient().newCall(new Request.Builder().url(ApiEndpoints.getInstance().getLoginUrl()).post(login).build()).execute().close();
        ClientJobsTest.choosePhoto(visit, tile, 1, null);
        Robot.waitFor("the logout", () -> App.getInstance().getUserInfo() == null);
        assertEquals("您的账户已在其他手机登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
        // The refused upload adds nothing to the group.
        assertTrue(visit.picInfoList.get(0).urls.isEmpty());
    }

    @Test
    public void agentTokenRefusalAndAnOldShoppingApp() {
        HomeActivity home = ClientJobsTest.clientTab("13811000001");
        // Version 80 is one below the version the first test opens, and gets the upgrade message
        // instead.
        ClientJobsTest.installShoppingApp(home, 80);
        ClientJobsTest.tapRow(home, 0, R.id.bt_client);
        Robot.waitFor("the token", () -> "请升级最新的 示例购物App".equals(ShadowToast.getTextOfLatestToast()));
        // An account not (or no longer) certified: the dialog's OK logs out.
        HomeActivity uncertified = ClientJobsTest.clientTab("13811000002");
        ClientJobsTest.tapRow(uncertified, 0, R.id.bt_client);
        Dialog refusal = ClientJobsTest.dialogWith(R.id.tv_title);
        assertEquals("您的账号尚未通过认证，请重新登录", ClientJobsTest.text(refusal.getWindow().getDecorView(), R.id.tv_title));
        refusal.findViewById(R.id.tv_dialog_right).performClick();
        // The dialog's OK clears the user and sends the screen to login.
        assertNull(App.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(uncertified).getNextStartedActivity().getComponent().getClassName());
    }
}
