/*
 * Drives the orders tab under Robolectric on a 1280dp-high screen, as account 13812000000.
 * openOrders finds the AllOrderFragment's view, and orderNumbers reads the shown order numbers top
 * to bottom, so rows are compared as list strings. The filters are reached through the drop-down
 * menu's tab strip and content children and through popup lists. choose taps an entry and waits
 * for both the loading dialog to close and the expected rows. The search and detail screens are
 * followed from the tab's activity.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.order.activity.OrderSearchActivity;
import com.alveno.salesman.ui.order.fragment.AllOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The order jobs (J19-J21) from the 订单 tab against the stand-in server, as account 2200 (13812000000). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class OrderJobsTest {

    @Before
    public void setUp() {
        // Every test's list, totals, search and detail requests go to the server holding account
        // 13812000000's orders.
        Robot.pointAtServer();
    }

    /** Logs in, opens the 订单 tab and waits for its totals line; returns the tab's view. */
    static View openOrders(String phone) {
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(phone, "abc123"));
        Robot.selectTab(home, 2);
        View tab = null;
        // The tab is the view of the last AllOrderFragment found; without one, tab stays null and
        // the wait below fails.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllOrderFragment) {
                tab = fragment.getView();
            }
        }
        // This copy is effectively final so the lambda can read it.
        View orders = tab;
        // The totals line shows only after its reply, so callers get a loaded tab.
        Robot.waitFor("the order totals", () -> Robot.shownTexts(orders).toString().contains("订单数："));
        return orders;
    }

    /** The order numbers of the rows shown, top to bottom. */
    static List<String> orderNumbers(View list) {
        List<String> numbers = new ArrayList<>();
        for (String text : Robot.shownTexts(list)) {
            if (text.startsWith("订单编号：")) {
                // substring(5) drops the five-character prefix, leaving for instance SO22003.
                numbers.add(text.substring(5));
            }
        }
        return numbers;
    }

    /**
     * Picks an item of a drop-down list (or popup list) and waits for its request to end (the loading
     * dialog closed; the rows may already be the expected ones) and the list to show the expected rows.
     */
    static void choose(AdapterView<?> list, int position, View tab, String expectedRows) {
        // Position is passed both as position and id, with a fresh row view from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Waiting for the rows alone could stop before the request ends, since the old rows may
        // already equal the expected ones.
        Robot.waitFor("rows " + expectedRows, () -> !ShadowDialog.getLatestDialog().isShowing()
                && orderNumbers(tab).toString().equals(expectedRows));
    }

    @Test
    public void orderListFiltersPagesAndTotals() {
        View tab = openOrders("13812000000");
        Robot.waitFor("today's orders", () -> orderNumbers(tab).size() == 3);
        // Today's three orders are listed newest number first.
        assertEquals("[SO22003, SO22002, SO22001]", orderNumbers(tab).toString());
        List<String> shown = Robot.shownTexts(tab);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("订单数：3", "￥260.00", "提成总计：￥12.50")));
        assertTrue(shown.containsAll(java.util.Arrays.asList("便民超市三墩店/bm22001", "待发货", "付款方式：在线支付", "订单类型：代下单", "订单总额：￥96.00")));

        ViewGroup menu = tab.findViewById(R.id.dropDownMenu);
        // The menu's child 0 is its tab strip and child 1 holds the drop-down lists; content child
        // 3 is the list of tab 1.
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        ViewGroup content = (ViewGroup) menu.getChildAt(1);
        tabs.getChildAt(1).performClick();
        // Status entry 2 leaves only SO22003, and the tab takes that entry's label.
        choose((AdapterView<?>) content.getChildAt(3), 2, tab, "[SO22003]");
        assertEquals("待发货", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
        Robot.waitFor("the totals", () -> Robot.shownTexts(tab).contains("订单数：1"));

        Robot.click((Activity) tab.getContext(), R.id.tv_title);
        AdapterView<?> types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // Order type 2 of the title popup keeps two orders and resets the status tab to its
        // all-statuses label.
        choose(types, 2, tab, "[SO22003, SO22001]");
        assertEquals("返佣订单", Robot.text((Activity) tab.getContext(), R.id.tv_title));
        assertEquals("全部状态", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(0).performClick();
        // Entry 4 of tab 0's list leaves no rows, and entry 3 brings back the two orders.
        choose((AdapterView<?>) content.getChildAt(2), 4, tab, "[]");
        tabs.getChildAt(0).performClick();
        choose((AdapterView<?>) content.getChildAt(2), 3, tab, "[SO22003, SO22001]");

        View spring = tab.findViewById(R.id.springView);
        ShadowToast.reset();
        Robot.pull(spring, -400);
        // Pulling up by 400 asks for a next page, and all three orders are already loaded.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The refresh binds the rows again, so a number wiped here comes back only with the list's reply
        // (the totals' reply may close the loading dialog first).
        ViewGroup rows = tab.findViewById(R.id.rlv_all_order);
        ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_order_child_ordrid)).setText("");
        Robot.pull(spring, 400);
        Robot.waitFor("the refresh", () -> orderNumbers(tab).toString().equals("[SO22003, SO22001]"));
    }

    /** Types the keyword and presses Enter in the search field. */
    static void search(Activity search, String keyword) {
        Robot.type(search, R.id.cet_search, keyword);
        View field = search.findViewById(R.id.cet_search);
        // The field gets focus before Enter is sent, so the key event reaches it as the current
        // focus.
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchByOrderNumberSupermarketNameOrAccount() {
        View tab = openOrders("13812000000");
        Robot.click((Activity) tab.getContext(), R.id.img_right);
        Activity search = Robot.follow((Activity) tab.getContext());
        View results = search.findViewById(R.id.rlv_search);
        ShadowToast.reset();
        // A blank keyword is refused with a toast, without any request.
        search(search, "  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        search(search, "SO2200");
        // The default search type matches order numbers, so SO2200 finds all four of this
        // account's orders.
        Robot.waitFor("the orders by number", () -> orderNumbers(results).size() == 4);
        String[][] searches = {{"佳佳乐", "[SO22002, SO22004]"}, {"bm22001", "[SO22003, SO22001]"}};
        // Types 1 and 2 are the popup's supermarket-name and account entries, paired with
        // searches[type - 1].
        for (int type = 1; type <= 2; type++) {
            Robot.click(search, R.id.tv_type_search);
            AdapterView<?> types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
            // The list itself stands in the view argument, and the type index is used as both
            // position and id.
            types.performItemClick(types, type, type);
            search(search, searches[type - 1][0]);
            String expected = searches[type - 1][1];
            Robot.waitFor("rows " + expected, () -> orderNumbers(results).toString().equals(expected));
        }
        // The type label keeps the last pick, the account search.
        assertEquals("超市账号", Robot.text(search, R.id.tv_type_search));
    }

    @Test
    public void orderDetailFromTheList() {
        View tab = openOrders("13812000000");
        RecyclerView list = tab.findViewById(R.id.rlv_all_order);
        Robot.waitFor("today's orders", () -> orderNumbers(tab).size() == 3);
        // Row 2 is the bottom one of the three, SO22001.
        Robot.tap(list, 2);
        Activity detail = Robot.follow((Activity) tab.getContext());
        Robot.waitFor("the detail", () -> Robot.screen(detail).contains("订单编号：SO22001"));
        // The order time is checked against today's date, so the order is expected to have been
        // placed today at 08:00.
        assertEquals("[订单详情, 便民超市三墩店, 已完成, 订单编号：SO22001, 下单时间：" + LocalDate.now() + " 08:00:00, 付款方式：在线支付, "
                + "订单类型：返佣订单, 提成收入：￥8.00 (¥3.00将分期到保证金), 1.可乐330ml, 单价：￥48.00, 规格：24罐/箱//箱, 数量：2, ￥96.00, "
                + "2.苏打饼干, 单价：￥9.50, 规格：400g//盒, 数量：4, ￥38.00, 数量：6, 订单金额：￥134.00]",
                Robot.shownTexts(detail.findViewById(R.id.lv_goods).getRootView()).toString());
        Robot.click(detail, R.id.rl_supermarket_container);
        android.content.Intent client = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.alveno.salesman.ui.client.activity.ClientDetailActivity", client.getComponent().getClassName());
        // The supermarket row opens ClientDetailActivity with the supermarket's id 22001 as its
        // bean extra.
        assertEquals("22001", client.getSerializableExtra("bean"));
    }
}
