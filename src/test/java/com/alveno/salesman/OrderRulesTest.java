/*
 * Checks the order screens' rules end to end: the encoded order-list and order-search bodies, the
 * order_type, time_type, status and pay_way codes each filter item sends, and which rows and
 * details show an income line. setUp swaps HttpClient's private OkHttpClient for a copy with an
 * interceptor that decrypts every /orderList body into sent, and tearDown puts the unwrapped
 * client back. The helpers codes, typeCodes and detail drive the screens through Robot and
 * OrderJobsTest.openOrders. codes relies on sent growing by one body per click.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.RequestEncryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.Buffer;

/** The rules the order jobs rest on: the order bodies, the codes each filter item sends, the income line. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class OrderRulesTest {
    /** The decrypted bodies of the order-list requests the app sent, in order. */
    private final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * HttpClient's private okHttpClient field, opened once per test so setUp and tearDown can swap
     * the client in and out.
     */
    private Field clientField;
    /**
     * The client as found before the interceptor was added; tearDown restores it, or the singleton
     * would keep this test's interceptor and the next setUp would wrap it again.
     */
    private OkHttpClient plainClient;

    @Before
    public void setUp() throws Exception {
        Robot.pointAtServer();
        clientField = HttpClient.class.getDeclaredField("okHttpClient");
        clientField.setAccessible(true);
        plainClient = (OkHttpClient) clientField.get(HttpClient.getInstance());
        // newBuilder keeps the plain client's settings and adds one application interceptor; only
        // the field on the singleton is replaced.
        clientField.set(HttpClient.getInstance(), plainClient.newBuilder().addInterceptor(chain -> {
            // Only order-list calls are recorded; every other call passes straight through.
            if (chain.request().url().encodedPath().endsWith("/orderList")) {
                Buffer body = new Buffer();
                // The body is written into a Buffer to read the {"data": ...} envelope, whose data
                // string is decrypted to the JSON the app built.
                chain.request().body().writeTo(body);
                try {
                    sent.add(new JSONObject(RequestEncryptor.decrypt(new JSONObject(body.readUtf8()).getString("data"))));
                } catch (org.json.JSONException e) {
                    // A body that is not the expected JSON is rethrown as an AssertionError rather
                    // than recorded.
                    throw new AssertionError(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        clientField.set(HttpClient.getInstance(), plainClient);
    }

    @Test
    public void orderBodiesSendOwnOrdersAsZeroOneAndOrderNumberOnlyWhenGiven() throws Exception {
        // With an empty order number the body has no order_no key, and the own-orders type goes
        // out as the string "0,1" rather than a number; page size 15 and index 2 come through as
        // given.
        JSONObject list = decrypt(RequestBuilder.getInstance().encodeOrderList("2200", 15, 2, "", 1, 3, 6, 0, -1, 0));
        assertEquals("0,1", list.get("order_type"));
        assertFalse(list.has("order_no"));
        assertEquals(2, list.getInt("page_index"));
        assertEquals(15, list.getInt("page_size"));
        // The search body keeps order_type as the number 4 and carries order_no and time_type, but
        // has no paging fields.
        JSONObject totals = decrypt(RequestBuilder.getInstance().encodeOrderSearch("2200", "SO22001", 4, 3, 6, 0, 0, 0));
        assertEquals(4, totals.get("order_type"));
        assertEquals("SO22001", totals.getString("order_no"));
        assertFalse(totals.has("page_index"));
        assertEquals(3, totals.getInt("time_type"));
    }

    /**
     * Unwraps a builder's {"data": ...} envelope and decrypts it, the same way the interceptor
     * reads what goes out.
     */
    private static JSONObject decrypt(String body) throws Exception {
        return new JSONObject(RequestEncryptor.decrypt(new JSONObject(body).getString("data")));
    }

    /** Picks each item of the list in turn; returns "label=value of key in the request it sent" for each. */
    private String codes(AdapterView<?> list, String key, Runnable open) throws Exception {
        // For each position: reopen the list if needed, note how many bodies were sent, click,
        // wait for one more, then pair the item's first shown text with key from the newest body;
        // for example, a click on 代下单 whose request carries order_type 2 adds "代下单=2".
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // open runs before every click because a pick can close the popup or menu.
            open.run();
            int before = sent.size();
            // A fresh item view from the adapter is both the clicked view and the source of its
            // label.
            View item = list.getAdapter().getView(i, null, list);
            list.performItemClick(item, i, i);
            // Waits until the click has produced a new order-list request; a click that sends
            // nothing times out in Robot.waitFor.
            Robot.waitFor("the request", () -> sent.size() > before);
            // The newest body belongs to this click, since sent only grows while the loop runs.
            codes.add(Robot.shownTexts(item).get(0) + "=" + sent.get(sent.size() - 1).get(key));
        }
        return codes.toString();
    }

    /**
     * Opens the order tab for the phone, opens the type popup by clicking the title, and lists the
     * order_type each popup item sends.
     */
    private String typeCodes(String phone) throws Exception {
        View tab = OrderJobsTest.openOrders(phone);
        Activity home = (Activity) tab.getContext();
        Robot.click(home, R.id.tv_title);
        // The list is read from this popup object for every item, so a reopen through tv_title has
        // to show the same popup again.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return codes(popup.getContentView().findViewById(R.id.lv_list), "order_type", () -> {
            // The title is clicked again only when the previous pick dismissed the popup.
            if (!popup.isShowing()) {
                Robot.click(home, R.id.tv_title);
            }
        });
    }

    @Test
    public void eachFilterItemSendsItsCode() throws Exception {
        // The three accounts differ in the codes behind the same labels, and only the third lists
        // 自主下单, which sends "0,1".
        assertEquals("[全部订单=-1, 代下单=3, 返佣订单=5]", typeCodes("13812000001"));
        assertEquals("[全部订单=-1, 代下单=2, 返佣订单=4]", typeCodes("13812000002"));
        assertEquals("[全部订单=-1, 代下单=2, 返佣订单=4, 自主下单=0,1]", typeCodes("13812000000"));
        // The first body recorded in this test, sent before any filter was picked, carries the
        // defaults: time_type 1 and status, pay_way and search_type all -1.
        JSONObject first = sent.get(0);
        assertEquals("1 -1 -1 -1", first.get("time_type") + " " + first.get("status") + " " + first.get("pay_way") + " " + first.get("search_type"));
        // The dropDownMenu's first child holds the tab headers and its second the content views;
        // the three lists sit at content indexes 2 to 4, matched to the tabs at 0 to 2.
        ViewGroup menu = ((Activity) OrderJobsTest.openOrders("13812000000").getContext()).findViewById(R.id.dropDownMenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        ViewGroup lists = (ViewGroup) menu.getChildAt(1);
        String[] keys = {"time_type", "status", "pay_way"};
        String[] expected = {"[今日订单=1, 本周订单=2, 本月订单=3, 近三个月订单=4, 三个月前订单=5]",
                "[全部状态=-1, 待付款=0, 待发货=6, 待收货=3, 已完成=4, 已取消=5]", "[全部支付方式=-1, 在线支付=1, 货到付款=0]"};
        for (int i = 0; i < 3; i++) {
            View menuTab = tabs.getChildAt(i);
            // Clicking the menu tab before each item opens that tab's list; the item click then
            // sends the new value under keys[i].
            assertEquals(expected[i], codes((AdapterView<?>) lists.getChildAt(2 + i), keys[i], menuTab::performClick));
        }
    }

    /** Opens the detail of the row at this index of the order tab; returns the texts it shows. */
    private static String detail(View tab, int row) {
        // Waiting for 订单编号： makes sure the returned text comes from the loaded order rather than
        // the empty layout.
        Robot.tap((RecyclerView) tab.findViewById(R.id.rlv_all_order), row);
        Activity detail = Robot.follow((Activity) tab.getContext());
        Robot.waitFor("the detail", () -> Robot.screen(detail).contains("订单编号："));
        return Robot.screen(detail);
    }

    @Test
    public void incomeLineOnlyForRebateOrdersOfCommissionedSalesmen() {
        View tab = OrderJobsTest.openOrders("13812000000");
        // This account has three orders today; the row checks read the list only after all three
        // have bound.
        Robot.waitFor("today's orders", () -> OrderJobsTest.orderNumbers(tab).size() == 3);
        String rows = Robot.shownTexts(tab.findViewById(R.id.rlv_all_order)).toString();
        // Row text joins each TextView in layout order, so these checks fix the field order and
        // which income label a row shows: 预计收入 on the rebate order, 提成收入 on an online-paid row,
        // none on SO22002.
        assertTrue(rows, rows.contains("SO22003, 订单类型：返佣订单, 下单时间：" + java.time.LocalDate.now() + " 11:00:00, 付款方式：在线支付, 预计收入：￥4.50"));
        assertTrue(rows, rows.contains("SO22002, 订单类型：代下单, 下单时间：" + java.time.LocalDate.now() + " 09:30:00, 付款方式：货到付款, 订单总额"));
        assertTrue(rows, rows.contains("付款方式：在线支付, 提成收入：￥8.00, 订单总额：￥134.00"));
        // Rows 0 and 1 follow the list order asserted above: the rebate order, then the 代下单 one,
        // whose detail shows the supplier where the rebate detail shows the income.
        String expected = detail(tab, 0);
        assertTrue(expected, expected.contains("订单类型：返佣订单, 预计收入：￥4.50, 1.食盐"));
        String supplied = detail(tab, 1);
        assertTrue(supplied, supplied.contains("订单类型：代下单, 供货商：浙江百味供货商, 1.洗发水"));

        // The account without commission sees no 收入 text anywhere on its order tab, and its rebate
        // order's detail shows the supplier instead.
        View uncommissioned = OrderJobsTest.openOrders("13812000002");
        Robot.waitFor("today's orders", () -> OrderJobsTest.orderNumbers(uncommissioned).size() == 1);
        assertFalse(Robot.shownTexts(uncommissioned).toString().contains("收入"));
        String hidden = detail(uncommissioned, 0);
        assertTrue(hidden, hidden.contains("订单类型：返佣订单, 供货商：浙江百味供货商, 1.牙膏"));
    }
}
