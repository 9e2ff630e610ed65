/*
 * Drives the home area end to end: each test logs in one of two seeded accounts through Robot,
 * launches HomeActivity or another screen, and waits for the local server's replies before
 * asserting on shown text, started intents, dialogs and toasts. The helpers work together: home
 * waits for the ad list so the dashboard has loaded, dialogWith polls the shown dialogs,
 * openedPage consumes the next started activity and checks that it is a WebActivity, and row lays
 * a list out at a fixed size so its view holders exist. Several tests poll by repeating a click
 * until the screen's data has arrived.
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.salesman.service.UpdateService;
import com.alveno.salesman.ui.h5.WebActivity;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.home.activity.NewGoodsActivity;
import com.alveno.salesman.ui.home.activity.SalaryDetailActivity;
import com.alveno.salesman.ui.home.bean.SalaryMonthBean;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateActivity;
import com.alveno.salesman.utils.ApkStorageUtils;
import com.alveno.salesman.utils.SharedPreferencesHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

/** The home jobs (J7-J10, J36, J37, the tab bar and the screens opened by intent) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** Account 2000 has an order every 31 days back for 21 months (100.00 sales, 8.00 commission each) and a 65.00 own order today. */
    private static final String SALESMAN = "13810000000";
    /** Account 2001: a shop salesman, not certified, not a mercenary. */
    private static final String SHOP = "13810000001";

    @Before
    public void setUp() {
        // Every test talks to the local server, so its address must be set before any login or
        // launch.
        Robot.pointAtServer();
    }

    /**
     * Logs in with the shared password, launches home with the login intent, and returns only once
     * the ad list has items, which the tests take as the sign that the home figures have arrived.
     */
    private static HomeActivity home(String phone) {
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(phone, "abc123"));
        RecyclerView ad = home.findViewById(R.id.rlv_ad);
        Robot.waitFor("the home figures", () -> ad.getAdapter().getItemCount() > 0);
        return home;
    }

    /** The shown dialog holding the view (other screens' loading dialogs come and go beside it). */
    private static Dialog dialogWith(int view) {
        // The one-slot array lets the lambda keep its match; a later matching dialog replaces an
        // earlier one, so the last match wins, and a dialog that is no longer showing is skipped.
        Dialog[] found = {null};
        Robot.waitFor("a dialog with " + view, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                found[0] = dialog.isShowing() && dialog.findViewById(view) != null ? dialog : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Consumes the next started activity, so two calls expect two starts; the test fails unless
     * that activity is WebActivity, and the page bean passed under the key bean is returned.
     */
    private static WebBean openedPage(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return (WebBean) next.getSerializableExtra("bean");
    }

    private static String h5(String page) {
        return "http://127.0.0.1:" + Robot.server.port() + "/h5/" + page;
    }

    /**
     * A RecyclerView only creates holders for children it has laid out, so the list is measured
     * and laid out at 480 by 4000 pixels first; that is tall enough for later positions such as 19
     * to get holders, whose visible texts are returned.
     */
    private static List<String> row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return Robot.shownTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void dashboardShowsTodayMonthAndCommissionAndRefreshes() throws Exception {
        HomeActivity home = home(SALESMAN);
        assertEquals("陈杰", Robot.text(home, R.id.tv_home_username));
        assertEquals("杭州西湖服务站", Robot.text(home, R.id.tv_home_company));
        assertEquals("138****0000", Robot.text(home, R.id.tv_home_phone));
        int[] figures = {R.id.tv_orderNum_home, R.id.tv_money_home, R.id.tv_cusorder_home, R.id.tv_cusmoney_home, R.id.tv_newCustomer_home,
                R.id.tv_month_order_home, R.id.tv_month_money_home, R.id.tv_month_cusorder_home, R.id.tv_month_cusmoney_home,
                R.id.tv_month_newCustomer_home, R.id.tv_today_income_home, R.id.tv_yesterday_income_home, R.id.tv_month_income_home};
        // Expected values for the ids above, in order: today has 2 orders worth 165.00, one of
        // them the 65.00 own order with 1 new customer. The month figures repeat today's because
        // the order 31 days back always falls in an earlier month. Commission is 8.00 today, 0.00
        // yesterday and 8.00 this month.
        String[] expected = {"2", "¥ 165.00", "1", "¥ 65.00", "1", "2", "¥ 165.00", "1", "¥ 65.00", "1", "¥ 8.00", "¥ 0.00", "¥ 8.00"};
        for (int i = 0; i < figures.length; i++) {
            assertEquals(expected[i], Robot.text(home, figures[i]));
        }
        ((TextView) home.findViewById(R.id.tv_orderNum_home)).setText("");
        SwipeRefreshLayout refresh = home.findViewById(R.id.spl_home);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly, with refreshing set first
        // as a swipe would set it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The screen turns the spinner off once the reload is done, which is the signal to check
        // the figure again.
        Robot.waitFor("the refresh", () -> !refresh.isRefreshing());
        assertEquals("2", Robot.text(home, R.id.tv_orderNum_home));
        RecyclerView ad = home.findViewById(R.id.rlv_ad);
        // Laying out the ad list creates holder 0 so it can be clicked; the first ad opens its
        // page with a from=ad query.
        row(ad, 0);
        ad.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(h5("recruit?from=ad"), openedPage(home).url);
    }

    @Test
    public void shopSalesmanSeesNoOwnFiguresAndIsInvitedToJoin() {
        HomeActivity home = home(SHOP);
        assertEquals("周记便利店", Robot.text(home, R.id.tv_home_company));
        // For a shop salesman the three containers of own figures and commission are hidden.
        for (int container : new int[]{R.id.ll_container1_home, R.id.ll_container2_home, R.id.ll_my_ticheng_container}) {
            assertEquals(View.GONE, home.findViewById(container).getVisibility());
        }
        // The join invitation appears by itself for this account; its detail button opens the
        // recruit page with authStatus=0 and closes the dialog.
        Dialog join = dialogWith(R.id.btn_detail);
        join.findViewById(R.id.btn_detail).performClick();
        WebBean page = openedPage(home);
        assertEquals("佣兵招募", page.title);
        assertEquals(h5("recruit?authStatus=0"), page.url);
        assertFalse(join.isShowing());
    }

    @Test
    public void webPagesOpenUnderTheH5Host() {
        HomeActivity home = home(SALESMAN);
        Robot.click(home, R.id.setting_home);
        Activity setting = Robot.follow(home);
        Robot.click(setting, R.id.piv_about_zhtx);
        // Peeking leaves the intent queued so openedPage can still consume and check it; the same
        // intent is then launched to see the title it carries.
        Intent about = shadowOf(setting).peekNextStartedActivity();
        assertEquals(h5("myAccount"), openedPage(setting).url);
        Activity web = Robot.launch(WebActivity.class, about);
        assertEquals("关于星海", Robot.text(web, R.id.tv_title));
        Robot.selectTab(home, 3);
        Robot.click(home, R.id.mine_item_about_us);
        assertEquals("关于示例科技", openedPage(home).title);
        // The join-us entry starts nothing until the account summary has loaded, so it is clicked
        // until a start is queued; for this account the recruit address carries authStatus=2.
        Robot.waitFor("the account summary", () -> {
            Robot.click(home, R.id.mine_item_join_us);
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        assertEquals(h5("recruit?authStatus=2"), openedPage(home).url);
        Robot.click(home, R.id.mine_item_wallet);
        Activity wallet = Robot.follow(home);
        // A balance text that starts with the currency sign shows the wallet data has loaded.
        Robot.waitFor("the wallet", () -> Robot.text(wallet, R.id.tv_wallet_money).startsWith("￥"));
        Robot.click(wallet, R.id.tv_wallet_commonQuestion);
        assertEquals(h5("faqs"), openedPage(wallet).url);
        Robot.click(wallet, R.id.tv_rightText);
        Activity records = Robot.follow(wallet);
        Robot.click(records, R.id.img_right);
        assertEquals(h5("withdrawDesc"), openedPage(records).url);
    }

    @Test
    public void monthlyPerformanceStepsThroughMonths() throws Exception {
        HomeActivity home = home(SALESMAN);
        Robot.click(home, R.id.rl_today_achieve);
        Activity yeji = Robot.follow(home);
        RecyclerView days = yeji.findViewById(R.id.recycle_yeji);
        Robot.waitFor("this month", () -> days.getAdapter().getItemCount() > 0);
        YearMonth month = YearMonth.now();
        assertEquals(month.atDay(1).toString(), Robot.text(yeji, R.id.tv_first_day));
        assertEquals(month.atEndOfMonth().toString(), Robot.text(yeji, R.id.tv_last_day));
        // This month lists one row per day up to today, with today in row 0 holding both of
        // today's orders.
        assertEquals(LocalDate.now().getDayOfMonth(), days.getAdapter().getItemCount());
        assertEquals(Arrays.asList(LocalDate.now().toString(), "2笔", "￥ 165.0"), row(days, 0));
        Thread.sleep(800);
        // Stepping forward from the current month is refused with a toast.
        Robot.click(yeji, R.id.rl_next_month);
        assertEquals("暂无下月数据！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(800);
        // Stepping back shows the new month as year and month number in a toast, then reloads with
        // that month's first and last day and one row for each of its days.
        Robot.click(yeji, R.id.rl_last_month);
        YearMonth last = month.minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", ShadowToast.getTextOfLatestToast());
        Robot.waitFor("last month", () -> Robot.text(yeji, R.id.tv_first_day).equals(last.atDay(1).toString()));
        assertEquals(last.atEndOfMonth().toString(), Robot.text(yeji, R.id.tv_last_day));
        assertEquals(last.lengthOfMonth(), days.getAdapter().getItemCount());
        // Only the order 31 days back can fall in last month, so at most that day shows 1 order
        // and every other day shows 0. On 1 March of a non-leap year it lands on 29 January, and
        // every February row shows 0.
        String ordered = LocalDate.now().minusDays(31).toString();
        // One layout pass creates holders for every day of the month, which the loop then reads.
        row(days, 0);
        for (int i = 0; i < last.lengthOfMonth(); i++) {
            List<String> day = Robot.shownTexts(days.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(day.get(0).equals(ordered) ? "1笔" : "0笔", day.get(1));
        }
    }

    @Test
    public void commissionByMonthPagesAndOpensAMonth() {
        HomeActivity home = home(SALESMAN);
        Robot.click(home, R.id.rl_my_income);
        Activity list = Robot.follow(home);
        assertEquals("佣金明细", Robot.text(list, R.id.tv_title));
        RecyclerView months = list.findViewById(R.id.recycle_common);
        // Months load in pages of 20; row 0 is the current month with one 100.00 order and 8.00
        // commission.
        Robot.waitFor("the first page", () -> months.getAdapter().getItemCount() >= 20);
        YearMonth month = YearMonth.now();
        assertEquals(Arrays.asList(String.format("%02d月", month.getMonthValue()), month.getYear() + "年", "销售额:：￥100.00", "佣金收入：￥8.00"), row(months, 0));
        // Laying out up to row 19, the last of the first page, brings in the second page, which
        // adds the 21st month.
        row(months, 19);
        Robot.waitFor("the second page", () -> months.getAdapter().getItemCount() == 21);
        row(months, 0);
        // Opening a month titles the detail screen with the year and two-digit month, shows the
        // 8.00 total, and the order is read from position 1.
        months.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Robot.follow(list);
        assertEquals(String.format("%d年%02d月", month.getYear(), month.getMonthValue()), Robot.text(detail, R.id.tv_title));
        TextView total = detail.findViewById(R.id.tv_tichengInfo_title);
        Robot.waitFor("the month's orders", () -> total.getText().length() > 0);
        assertEquals("共￥8.00", total.getText().toString());
        List<String> order = row(detail.findViewById(R.id.recycle_tichengInfo), 1);
        assertTrue(order.toString(), order.containsAll(Arrays.asList("+8.00", "订单编号：SO20000", "付款方式：货到付款", "订单金额：￥100.00", "发放状态：未发放")));
    }

    @Test
    public void commissionNeedsCertification() {
        HomeActivity home = home(SHOP);
        // This account first gets the join invitation; closing it keeps it from being mistaken for
        // the certification prompt.
        dialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();
        Robot.selectTab(home, 3);
        // The ticheng entry is clicked until the latest dialog has the right-hand button, since
        // the prompt does not appear before the account summary loads.
        Robot.waitFor("the account summary", () -> {
            Robot.click(home, R.id.mine_item_ticheng);
            return ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right) != null;
        });
        Dialog ask = dialogWith(R.id.tv_dialog_right);
        assertTrue(Robot.shownTexts(ask.getWindow().getDecorView()).contains("实名认证通过,才能进入提成收入"));
        // The prompt's right-hand button leads to the personal certification screen.
        ask.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(PersonalCertificateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateIsOfferedDownloadedAndForced() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // An installed versionCode of 1 makes the server's version 1.1 newer, so the offer appears
        // at launch with an enabled cancel button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 1;
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(SALESMAN, "abc123"));
        Dialog offer = dialogWith(R.id.umeng_update_content);
        assertEquals("最新版本：1.1 \n修复已知问题", ((TextView) offer.findViewById(R.id.umeng_update_content)).getText().toString());
        assertTrue(offer.findViewById(R.id.umeng_update_id_cancel).isEnabled());
        Thread.sleep(800);
        offer.findViewById(R.id.umeng_update_id_ok).performClick();
        // Accepting starts UpdateService; Robolectric does not run started services, so the test
        // creates the service from that intent itself and waits for the installer screen it opens.
        Intent download = shadowOf(home).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        File apk = new File(ApkStorageUtils.getApkDir(home), home.getString(R.string.app_name) + ".apk");
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        Robot.waitFor("the installer", () -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(android.net.Uri.fromFile(apk), install[0].getData());
        // The apk folder holds a file named after the app with the bytes the server served, and
        // home stays open because this update is not forced.
        assertEquals("stand-in package of version 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertFalse(home.isFinishing());

        // With versionCode 0 the check made from settings becomes forced: cancel is disabled, and
        // accepting finishes both settings and home.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
        Robot.click(home, R.id.setting_home);
        Activity setting = Robot.follow(home);
        Robot.click(setting, R.id.piv_vercode);
        Dialog forced = dialogWith(R.id.umeng_update_content);
        assertFalse(forced.findViewById(R.id.umeng_update_id_cancel).isEnabled());
        Thread.sleep(800);
        forced.findViewById(R.id.umeng_update_id_ok).performClick();
        assertTrue(setting.isFinishing() && home.isFinishing());
    }

    @Test
    public void upToDateAppGetsNoOffer() {
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(SALESMAN, "abc123"));
        Robot.click(home, R.id.setting_home);
        Activity setting = Robot.follow(home);
        // Without an override the installed version shows as V1.1, the same as the server's.
        assertTrue(Robot.shownTexts(setting.findViewById(R.id.piv_vercode)).contains("V1.1"));
        Robot.click(setting, R.id.piv_vercode);
        // Nothing signals that a check found no update, so the test waits a fixed 1.5 seconds for
        // the launch check and the settings check, then asserts that no shown dialog holds the
        // update text.
        long end = System.currentTimeMillis() + 1500;
        Robot.waitFor("both checks", () -> System.currentTimeMillis() > end);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.umeng_update_content));
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(SALESMAN, "abc123"));
        // A 3 KB file makes the cache size show above 0KB, since formatSize shows anything under
        // 1024 bytes as 0KB.
        try (FileOutputStream out = new FileOutputStream(new File(home.getCacheDir(), "pictures.tmp"))) {
            out.write(new byte[3 * 1024]);
        }
        Robot.click(home, R.id.setting_home);
        Activity setting = Robot.follow(home);
        assertFalse(Robot.shownTexts(setting.findViewById(R.id.piv_clear)).contains("0KB"));
        Robot.click(setting, R.id.piv_clear);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Robot.shownTexts(setting.findViewById(R.id.piv_clear)).contains("0KB"));
        // A second clear finds nothing to remove and shows a different toast.
        Robot.click(setting, R.id.piv_clear);
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabBarShowsEachTabWithItsIcons() {
        HomeActivity home = home(SALESMAN);
        ViewPager pager = home.findViewById(R.id.vp_home);
        ViewGroup bar = home.findViewById(R.id.bn_home);
        // Row t lists the icons expected after choosing tab t: only tab t shows its pressed icon,
        // with tabs in the order home, mine, order, client.
        int[][] icons = {{R.drawable.icon_home_press, R.drawable.icon_mine, R.drawable.icon_order, R.drawable.icon_client},
                {R.drawable.icon_home, R.drawable.icon_mine_press, R.drawable.icon_order, R.drawable.icon_client},
                {R.drawable.icon_home, R.drawable.icon_mine, R.drawable.icon_order_press, R.drawable.icon_client},
                {R.drawable.icon_home, R.drawable.icon_mine, R.drawable.icon_order, R.drawable.icon_client_press}};
        // Tabs are chosen from last to first, so each click moves away from the tab chosen before
        // it, starting from home.
        for (int tab = 3; tab >= 0; tab--) {
            bar.getChildAt(tab).performClick();
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                // Each tab's icon is the top compound drawable of its text; the shadow reports the
                // resource it came from.
                assertEquals(icons[tab][i], shadowOf(((TextView) bar.getChildAt(i)).getCompoundDrawables()[1]).getCreatedFromResId());
            }
        }
    }

    @Test
    public void screensOpenedByIntentWork() {
        Robot.logIn(SALESMAN, "abc123");
        SalaryMonthBean month = new SalaryMonthBean();
        // The yyyy-MM month 31 days back, whose only order, SO20001, has been paid out.
        month.date = LocalDate.now().minusDays(31).toString().substring(0, 7);
        month.all_commission = "8.00";
        SalaryDetailActivity salary = Robot.launch(SalaryDetailActivity.class, new Intent().putExtra("bean", month));
        assertEquals("¥8.00", Robot.text(salary, R.id.tv_total_month));
        RecyclerView orders = salary.findViewById(R.id.rlv_salaryList);
        // The empty view counts as one item until the orders arrive.
        Robot.waitFor("the month's orders", () -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getItem(0) != null);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertTrue(row(orders, 0).containsAll(Arrays.asList("订单编号：SO20001", "发放状态：已发放")));
        // NewGoodsActivity opens without extras.
        assertTrue(Robot.screen(Robot.launch(NewGoodsActivity.class, null)).contains("新品推荐"));
    }

    @Test
    public void salaryDetailAsksAgainForAPageThatFailed() {
        Robot.logIn(SALESMAN, "abc123");
        SalaryMonthBean all = new SalaryMonthBean();
        // No month: all 21 commission orders, a page of 20 and a page of 1.
        all.date = "";
        SalaryDetailActivity salary = Robot.launch(SalaryDetailActivity.class, new Intent().putExtra("bean", all));
        RecyclerView list = salary.findViewById(R.id.rlv_salaryList);
        BaseQuickAdapter<?, ?> orders = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Item 19 being set means all 20 items of the first page are in.
        Robot.waitFor("the first page", () -> orders.getItem(19) != null);
        // Scrolled to its end, where a pull up loads more.
        list.scrollBy(0, 100000);
        // The next page request goes to this stored host; a port with no listener makes that page
        // fail, and restoring the host lets the retry succeed.
        String host = SharedPreferencesHelper.getString(salary, "sp_host");
        // Nothing listens on port 1: the next page fails as with no network.
        SharedPreferencesHelper.putString(salary, "sp_host", "http://127.0.0.1:1/");
        // A pull of -400 at the end of the list asks for the next page.
        Robot.pull(salary.findViewById(R.id.springView), -400);
        Robot.waitFor("the failure", () -> "当前网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        SharedPreferencesHelper.putString(salary, "sp_host", host);
        Robot.pull(salary.findViewById(R.id.springView), -400);
        // The retry asks again for the page that failed, so item 20, the 21st order, arrives.
        Robot.waitFor("the second page", () -> orders.getItem(20) != null);
    }
}
