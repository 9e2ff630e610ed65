/*
 * Drives the client tab's jobs end to end under Robolectric: each test logs in a seeded phone
 * number, opens the tab with clientTab, then works rows, dialogs and follow-up activities through
 * the static helpers here. ClientRulesTest reuses those helpers too. Every helper acts and then
 * lets simulated time run through Robot.pass or Robot.waitFor before reading views, because
 * requests and list updates finish only as the looper advances. Every click on a guarded button
 * must go through pause, tap or tapRow. They reset CommonUtils.lastClickTime first, because the
 * app's fast-click guard measures the gap on the real clock, which the simulated time does not
 * move.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alveno.salesman.ui.client.ClientAdapter;
import com.alveno.salesman.ui.client.activity.AddNewClientActivity;
import com.alveno.salesman.ui.client.activity.VisitActivity;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The clients and visits jobs (J11-J18) from the 客户 tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {

    /**
     * Runs before every test, so each test's logins and list requests go where Robot.pointAtServer
     * directs them.
     */
    @Before
    public void setUp() {
        Robot.pointAtServer();
    }

    /** Logs in, opens the 客户 tab and waits for the first page of clients. */
    static HomeActivity clientTab(String phone) {
        return clientTab(Robot.launch(HomeActivity.class, Robot.logIn(phone, "abc123")));
    }

    /**
     * Index 1 of the home tabs is the client tab, and the tests' row positions all assume it.
     */
    static HomeActivity clientTab(HomeActivity home) {
        Robot.selectTab(home, 1);
        // The wait needs both conditions, a row count above zero and a non-null item 0, so callers
        // can read row 0 as soon as this returns.
        Robot.waitFor("the clients", () -> adapter(home).getItemCount() > 0 && adapter(home).getItem(0) != null);
        return home;
    }

    static RecyclerView clientList(HomeActivity home) {
        return home.findViewById(R.id.recycle_client);
    }

    static ClientAdapter adapter(HomeActivity home) {
        return (ClientAdapter) clientList(home).getAdapter();
    }

    /** A user's taps are seconds apart: the fast-click guard (on the real clock) lets the next one through. */
    static void pause() {
        try {
            // Reflection reaches the private static field; passing null to set works only because
            // the field is static, and any other exception type from the lookup would escape the
            // catch.
            java.lang.reflect.Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The one simulated second lets the pending work from the previous step settle before the
        // next click.
        Robot.pass(Duration.ofSeconds(1));
    }

    /** A click after a pause, for the buttons behind the fast-click guard. */
    static void tap(Activity screen, int id) {
        pause();
        Robot.click(screen, id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view of a client row, scrolled into sight. */
    static View row(HomeActivity home, int position, int viewId) {
        // Off-screen rows have no view holder, so findViewHolderForAdapterPosition would return
        // null and the next line would throw; scrolling plus 100 simulated milliseconds of layout
        // binds the holder first.
        clientList(home).scrollToPosition(position);
        Robot.pass(Duration.ofMillis(100));
        return clientList(home).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    static String rowText(HomeActivity home, int position, int viewId) {
        return ((TextView) row(home, position, viewId)).getText().toString();
    }

    /** Taps the view of a row as a finger does: down and up in its middle. */
    static void tapRow(HomeActivity home, int position, int viewId) {
        // The event coordinates are relative to the list, not the window: the target's window
        // position minus the list's, plus half its size. A 200×60 target at window (40, 300) in a
        // list at (0, 200) is touched at (140, 130).
        pause();
        View target = row(home, position, viewId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        clientList(home).getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        // Down at time 0 and up at 50 ms stays a short press, and sending both to the list lets
        // the list's own touch handling decide which row view was hit.
        Robot.touch(clientList(home), MotionEvent.ACTION_DOWN, x, y, 0);
        Robot.touch(clientList(home), MotionEvent.ACTION_UP, x, y, 50);
        Robot.pass(Duration.ofMillis(100));
    }

    /** The latest dialog once it holds the view (a message or list dialog rather than the loading one). */
    static Dialog dialogWith(int viewId) {
        // The latest dialog can be the loading one for a while; waiting until it contains viewId
        // skips it.
        Robot.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the row of the latest list dialog. */
    static void choose(int position) {
        ListView choices = dialogWith(R.id.clv_content).findViewById(R.id.clv_content);
        // getChildAt counts only the children laid out now, so position matches the adapter row
        // only while the list is unscrolled.
        choices.performItemClick(choices.getChildAt(position), position, position);
    }

    static void installShoppingApp(Activity screen, int versionCode) {
        // A minimal PackageInfo is enough for the package manager to report the shopping app as
        // installed; versionCode lets tests choose the outcome: 81 opens the app here, 80 gets the
        // upgrade message in ClientRulesTest.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.alveno.cs";
        shop.versionCode = versionCode;
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        shadowOf(screen.getPackageManager()).installPackage(shop);
    }

    @Test
    public void clientListSearchesPagesAndRefreshes() throws Exception {
        HomeActivity home = clientTab("13811000001");
        // The first page holds 20 clients, and row 19 coming into view asks for the next page,
        // which brings the total to 22.
        assertEquals(20, adapter(home).getItemCount());
        assertEquals("鲜果水果店", rowText(home, 0, R.id.tv_sup_name));
        clientList(home).scrollToPosition(19);
        Robot.waitFor("the second page", () -> adapter(home).getItemCount() == 22);
        assertEquals("客户01便利店", rowText(home, 21, R.id.tv_sup_name));
        // Typing alone does not filter; the search runs on the tv_search click and leaves 2
        // matches.
        Robot.type(home, R.id.et_main_search, "水果");
        Robot.click(home, R.id.tv_search);
        Robot.waitFor("the search", () -> adapter(home).getItemCount() == 2);
        assertEquals("水果批发部", rowText(home, 1, R.id.tv_sup_name));
        Robot.type(home, R.id.et_main_search, "");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_client);
        // Down at y 5, then moves every 100 px to 605, with the event time equal to y, so the pull
        // covers 600 px in 605 ms before the up at 700 ms.
        for (int y = 5; y <= 605; y += 100) {
            Robot.touch(swipe, y == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, y);
        }
        Robot.touch(swipe, MotionEvent.ACTION_UP, 100, 605, 700);
        assertTrue(swipe.isRefreshing());
        // The spinner's end animation would call the listener, but Robolectric draws no frames.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The wait needs both conditions: an unfiltered page of 20 again, and the spinner stopped,
        // which shows the refresh callback ran to its end.
        Robot.waitFor("the refresh", () -> adapter(home).getItemCount() == 20 && !swipe.isRefreshing());
        assertEquals("拜访签到", rowText(home, 0, R.id.bt_visit));
    }

    @Test
    public void clientDetailFromTheRow() {
        HomeActivity home = clientTab("13811000001");
        tapRow(home, 0, R.id.ll_item_client);
        // The detail screen loads its fields asynchronously, so the name is awaited before the
        // other fields are read.
        Activity detail = Robot.follow(home);
        Robot.waitFor("the detail", () -> Robot.text(detail, R.id.tv_client_detail_name).equals("刘洋"));
        assertEquals("鲜果水果店", Robot.text(detail, R.id.tv_client_detail_shop_name));
        assertEquals("超市", Robot.text(detail, R.id.tv_client_detail_type));
        assertEquals("浙江省杭州市西湖区北山街道保俶路1号", Robot.text(detail, R.id.tv_client_detail_ship_address));
        assertEquals("杭州市西湖区保俶路1号附近", Robot.text(detail, R.id.tv_client_detail_locate_address));
    }

    @Test
    public void orderAsTheClientOpensTheShoppingApp() {
        HomeActivity home = clientTab("13811000001");
        tapRow(home, 0, R.id.bt_client);
        // With no shopping app installed, the first tap ends in the install message instead of an
        // intent.
        Robot.waitFor("the token", () -> "请安装 示例购物".equals(ShadowToast.getTextOfLatestToast()));
        installShoppingApp(home, 81);
        tapRow(home, 0, R.id.bt_client);
        Robot.waitFor("the shopping app", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The launch intent targets the app's splash activity with the user and salesman ids, a
        // 32-character token and the showYjGoods flag set.
        assertEquals("com.alveno.cs.activity.SplashActivity", open.getComponent().getClassName());
        assertEquals("921022", open.getStringExtra("userId"));
        assertEquals("2101", open.getStringExtra("salemaId"));
        assertEquals(32, open.getStringExtra("token").length());
        assertTrue(open.getBooleanExtra("showYjGoods", false));
        // A client whose account is still in review: the dialog's OK reloads the list (from the search box).
        Robot.type(home, R.id.et_main_search, "水果");
        // The search text is typed but not submitted; row 1 here is the second row of the current
        // unfiltered list.
        tapRow(home, 1, R.id.bt_client);
        Dialog review = dialogWith(R.id.tv_title);
        assertEquals("该客户账号正在审核中", text(review.getWindow().getDecorView(), R.id.tv_title));
        review.findViewById(R.id.tv_dialog_right).performClick();
        // A count of 2 matches the filtered search, which shows the reload read the text in the
        // search box.
        Robot.waitFor("the reload", () -> adapter(home).getItemCount() == 2);
    }

    /** The location, storage, phone and camera permissions the visit screens ask for, granted. */
    static void grantPermissions() {
        // Granted on the application, so every activity the tests start sees these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on explicitly, so location code that checks for an enabled
        // provider proceeds.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void startAVisitOnTheMap() {
        grantPermissions();
        // A controller instead of Robot.launch, so the home screen can be paused while the map
        // covers it and resumed afterwards, as on a device.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, Robot.logIn("13811000003", "abc123")).setup();
        HomeActivity home = clientTab(controller.get());
        tapRow(home, 0, R.id.bt_visit);
        Robot.waitFor("the map", () -> shadowOf(home).peekNextStartedActivity() != null);
        // Pausing home matches the map being in front; the resume below is what triggers the list
        // reload the test waits for.
        controller.pause();
        Activity map = Robot.follow(home);
        Robot.waitFor("the places nearby", () -> map.findViewById(R.id.recycle_location_nearby).getVisibility() == View.VISIBLE);
        // The check-in button is behind the fast-click guard, so it goes through tap.
        tap(map, R.id.fl_right);
        Robot.waitFor("the check-in", map::isFinishing);
        assertEquals("开始拜访", ShadowToast.getTextOfLatestToast());
        controller.resume();
        Robot.waitFor("the reload", () -> rowText(home, 0, R.id.bt_visit).equals("结束拜访"));
        // A visit under way elsewhere: the other client's button leads to it.
        tapRow(home, 1, R.id.bt_visit);
        Dialog busy = dialogWith(R.id.tv_msg);
        assertEquals("您正在拜访吴记超市，请先结束该拜访", text(busy.getWindow().getDecorView(), R.id.tv_msg));
        busy.findViewById(R.id.tv_dialog_right).performClick();
        Intent visit = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitActivity.class.getName(), visit.getComponent().getClassName());
        // The extra is read as an Integer visit id, and any positive id passes.
        assertTrue((Integer) visit.getSerializableExtra("bean") > 0);
    }

    /** The photo group's row of the visit screen. */
    static View picRow(Activity visit, String title) {
        ListView list = visit.findViewById(R.id.cl_visit);
        // Only laid-out children are scanned, so a group scrolled out of view is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_item_visit_pic_title);
            if (shown != null && shown.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no photo group " + title);
    }

    /** A small real JPEG file, as a camera or the album gives. */
    static File photo(File file) throws IOException {
        // The camera's output folder may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        // A 64×48 blank RGB image, written as a real JPEG so decoding and upload code gets valid
        // bytes.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Taps the photo tile and answers through the camera (0) or the album (1, with this result or a real JPEG). */
    static void choosePhoto(Activity screen, View tile, int source, Intent result) throws IOException {
        // The tile opens a list dialog; its row 0 means camera and row 1 means album.
        tile.performClick();
        choose(source);
        // The activity started for a result is the camera or picker; its intent is reused below,
        // so receiveResult matches the pending request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (source == 0) {
            // For the camera, the photo must exist at the EXTRA_OUTPUT path the app chose; the
            // result intent may stay null.
            photo(new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        } else if (result == null) {
            // A caller-given album result, such as a content URI with no file, is passed
            // unchanged.
            result = new Intent().setData(Uri.fromFile(photo(new File(screen.getCacheDir(), "album.jpg"))));
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        Robot.pass(Duration.ofMillis(100));
    }

    static void addPhoto(VisitActivity visit, int source, int count) throws IOException {
        choosePhoto(visit, picRow(visit, "POP").findViewById(R.id.rl_item_visit_add_pic), source, null);
        // count is the running total in the first group (POP), not the number added by this call:
        // the second call waits for 2.
        Robot.waitFor("the upload", () -> visit.picInfoList.get(0).urls.size() == count);
    }

    @Test
    public void finishAVisitWithPhotos() throws Exception {
        grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        HomeActivity home = clientTab("13811000004");
        ExpandableListView days = home.findViewById(R.id.visit_expandablelistview);
        // No visits yet this month for this salesman, so the month list starts empty.
        assertEquals(0, days.getExpandableListAdapter().getGroupCount());
        tapRow(home, 0, R.id.bt_visit);
        Robot.waitFor("the visit", () -> shadowOf(home).peekNextStartedActivity() != null);
        VisitActivity visit = (VisitActivity) Robot.follow(home);
        Robot.waitFor("the visit's detail", () -> "郑氏便利店".equals(text(visit.headView, R.id.tv_visit_shop_name)));
        addPhoto(visit, 0, 1);
        addPhoto(visit, 1, 2);
        // urls[1] is the album photo; closing tile 1 removes the first, and only this one must
        // remain.
        String kept = visit.picInfoList.get(0).urls.get(1);
        picRow(visit, "POP").findViewById(R.id.im_item_visit_close1).performClick();
        Robot.pass(Duration.ofMillis(100));
        assertEquals(Arrays.asList(kept), visit.picInfoList.get(0).urls);
        ((TextView) picRow(visit, "POP").findViewById(R.id.et_item_visit_pic_word)).setText("新海报");
        ((TextView) visit.headView.findViewById(R.id.et_visit_word)).setText("补货完成");
        tap(visit, R.id.fl_right);
        Robot.waitFor("the end of the visit", visit::isFinishing);
        assertEquals("拜访已完成", ShadowToast.getTextOfLatestToast());
        // The month view heard the visit end and reloaded: today now counts one visited client.
        Robot.waitFor("the month view", () -> days.getExpandableListAdapter().getGroupCount() == 1);
        try (java.io.InputStream served = new java.net.URL(kept).openStream()) {
            // 0xFF 0xD8 are the JPEG start-of-image bytes, so the kept URL serves the uploaded
            // picture.
            assertEquals(0xFF, served.read());
            assertEquals(0xD8, served.read());
        }
    }

    @Test
    public void visitDetailFromTheRow() {
        HomeActivity home = clientTab("13811000005");
        // Row 1 already has a finished visit, so its button leads to the visit detail rather than
        // a check-in.
        assertEquals("拜访详情", rowText(home, 1, R.id.bt_visit));
        tapRow(home, 1, R.id.bt_visit);
        Activity detail = Robot.follow(home);
        Robot.waitFor("the visit", () -> Robot.text(detail, R.id.tv_visit_detail_shop_name).equals("孙记超市"));
        assertEquals("拜访时长：1小时35分钟", Robot.text(detail, R.id.tv_visit_detail_stay_time));
        assertEquals("新品上架，堆头已布置", Robot.text(detail, R.id.tv_visit_detail_summary));
        assertEquals(2, ((ListView) detail.findViewById(R.id.cl_visit)).getAdapter().getCount());
        Robot.click(detail, R.id.tv_visit_detail_shop_name);
        // Tapping the shop name opens that client with its id as a String extra.
        assertEquals("21401", shadowOf(detail).getNextStartedActivity().getSerializableExtra("bean"));
    }

    @Test
    public void visitsByMonth() {
        HomeActivity home = clientTab("13811000005");
        Robot.click(home, R.id.rb_visit);
        ExpandableListView days = home.findViewById(R.id.visit_expandablelistview);
        ExpandableListAdapter adapter = days.getExpandableListAdapter();
        Robot.waitFor("the month", () -> adapter.getGroupCount() == 1);
        // Group views are built straight from the adapter, since the list may not have laid them
        // out.
        View today = adapter.getGroupView(0, false, null, days);
        assertEquals("拜访数量：1家", text(today, R.id.tv_num));
        // substring(8) of an ISO yyyy-MM-dd date leaves the two-digit day of the month.
        assertEquals(LocalDate.now().toString().substring(8), text(today, R.id.tv_time));
        today.findViewById(R.id.ll_parent).performClick();
        Robot.waitFor("the day's clients", () -> days.isGroupExpanded(0));
        View client = adapter.getChildView(0, 0, true, null, days);
        assertEquals("孙记超市", text(client, R.id.tv_market_name));
        client.performClick();
        assertEquals("21401", shadowOf(home).getNextStartedActivity().getSerializableExtra("bean"));
        // With no later month, the next-month button shows a message and does not load.
        tap(home, R.id.rl_next_month);
        assertEquals("暂无下月数据！", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.rl_last_month);
        // The month label shows the first day of the month, so that day is compared.
        LocalDate lastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        Robot.waitFor("last month", () -> Robot.text(home, R.id.tv_first_day).equals(lastMonth.toString()));
        // The seed's other visit of this salesman was 35 days ago.
        int expected = LocalDate.now().minusDays(35).withDayOfMonth(1).equals(lastMonth) ? 1 : 0;
        Robot.waitFor("last month's visits", () -> adapter.getGroupCount() == expected);
    }

    @Test
    public void addANewClientStore() throws Exception {
        grantPermissions();
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn("13811000006", "abc123"));
        Robot.click(home, R.id.tv_add_new_client);
        AddNewClientActivity add = (AddNewClientActivity) Robot.follow(home);
        Robot.type(add, R.id.cet_phone_login, "13711099001");
        // The send-code button is guarded, and requestCode clicks it directly, so the guard is
        // reset first.
        pause();
        Robot.type(add, R.id.cet_inputcode_login, Robot.requestCode(add, R.id.btn_sendcode_login, "13711099001"));
        Robot.type(add, R.id.cet_client_pwd, "shop123");
        Robot.type(add, R.id.cet_client_pwd1, "shop123");
        Robot.type(add, R.id.cet_client_shop_name, "新世纪便利店");
        tap(add, R.id.rl_client_type);
        // Row 1 of the type dialog is the one the assertion expects.
        choose(1);
        assertEquals("超市", Robot.text(add, R.id.tv_client_type));
        Robot.type(add, R.id.cet_client_name, "林峰");
        tap(add, R.id.rl_client_address);
        Activity range = Robot.follow(add);
        ListView regions = range.findViewById(R.id.lv_adress);
        Robot.waitFor("the districts", () -> regions.getAdapter() != null && regions.getAdapter().getCount() == 3);
        // The item click passes the list as the view; position 0 picks the first district, and the
        // list then reloads with that district's streets.
        regions.performItemClick(regions, 0, 0);
        Robot.waitFor("the streets", () -> regions.getAdapter().getCount() == 2);
        regions.performItemClick(regions, 0, 0);
        // Robolectric does not pass one activity's result to another, so the range screen's result
        // is handed to the form by hand.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        assertEquals("浙江省杭州市西湖区北山街道", Robot.text(add, R.id.tv_client_address));
        Robot.type(add, R.id.cet_client_shop_address, "曙光路12号");
        tap(add, R.id.btn_get_locate_address);
        Robot.waitFor("the located address", () -> !add.locateAddress.isEmpty());
        GridView slots = add.findViewById(R.id.gv_authentic);
        for (int slot = 0; slot < 2; slot++) {
            // The lambda needs an effectively final copy of the loop index.
            int index = slot;
            choosePhoto(add, slots.getChildAt(slot).findViewById(R.id.rl_item_pic), 1, null);
            Robot.waitFor("the upload", () -> !add.imageList.get(index).ImgServerUrl.isEmpty());
        }
        tap(add, R.id.fl_right);
        Robot.waitFor("the registration", add::isFinishing);
        Activity done = Robot.follow(add);
        assertEquals("客户新建成功，如有问题请致电0571-88886666", Robot.text(done, R.id.tv_add_new_client_success));
        tap(done, R.id.bt_call);
        // The dial intent carries the number with its hyphen removed.
        assertEquals("tel:057188886666", shadowOf(done).getNextStartedActivity().getData().toString());
    }
}
