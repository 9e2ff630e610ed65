/*
 * Drives the wallet screens reached from the 我的 tab against the StubServer, each test with its own
 * seeded accounts: balances, a withdrawal in two steps, money records, setting and resetting the
 * pay password, paying the deposit by instalments or at once, and changing the withdrawal card.
 * setUp resets the app before each test. The static helpers open the wallet and withdraw screens
 * and wait until their data has loaded. Results travel back between screens only when a test hands
 * them over with Robot.returnResult, and SMS codes are read from what the server logged.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateResultActivity;
import com.alveno.salesman.ui.mine.activity.SelectCardAndBandActivity;
import com.alveno.salesman.ui.mine.activity.WithDrawIntroductActivity;
import com.alveno.salesman.ui.mine.activity.WithDrawNoCardActivity;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The wallet jobs (J26-J30, J35) from the wallet row of the 我的 tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        // Every test logs in on its own, so each needs the fresh state and host settings.
        Robot.pointAtServer();
    }

    /** Logs in and opens the wallet from the 我的 tab; returns it once loaded. */
    static Activity openWallet(String phone) {
        // HomeActivity is launched with the intent LoginActivity fired, so its extras reach home.
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(phone, "abc123"));
        Robot.click(home, R.id.mine_item_wallet);
        Activity wallet = Robot.follow(home);
        // The balance starts with ￥ only once the wallet's figures have arrived, which is what the
        // wait keys on.
        Robot.waitFor("the wallet", () -> Robot.text(wallet, R.id.tv_wallet_money).startsWith("￥"));
        return wallet;
    }

    /** Opens the withdraw screen from the wallet and waits for the bound card. */
    static Activity openWithdraw(Activity wallet) {
        Robot.click(wallet, R.id.tv_wallet_withDraw);
        Activity withdraw = Robot.follow(wallet);
        // available_balance stays empty until the card request has answered.
        Robot.waitFor("the card", () -> !Robot.text(withdraw, R.id.available_balance).isEmpty());
        return withdraw;
    }

    static void pressDialogButton(int id) {
        // The button id is looked up in the latest dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // The condition holds at once, so this only idles the main looper to run what the click
        // posted.
        Robot.waitFor("the dialog's action", () -> true);
    }

    static void waitForToast(String text) {
        Robot.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String rightText(Activity activity, int id) {
        // PersonalItemView rows keep their value in the right-hand TextView.
        return ((PersonalItemView) activity.findViewById(id)).getRightTextView().getText().toString();
    }

    /** The list's rows once all have loaded, laid out. */
    static RecyclerView loadedList(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.recycle_common);
        // Waits on the adapter count, then lays the list out 480 by 4000 px so every row is bound
        // as a child view that getChildAt can reach.
        Robot.waitFor("the records", () -> rows.getAdapter().getItemCount() == count);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    @Test
    public void walletShowsFiguresAndGatesUncertified() {
        Activity wallet = openWallet("13800138000");
        List<String> shown = Robot.shownTexts(wallet.getWindow().getDecorView());
        // Seed of account 1001: balance, unfinished orders' commission, a withdrawal under review, the deposit paid, commission income.
        assertEquals("￥1280.50", Robot.text(wallet, R.id.tv_wallet_money));
        // These figures come just before their label in layout order, so each value is read as the
        // text before the label.
        assertEquals("5.60", shown.get(shown.indexOf("不可提现金额") - 1));
        assertEquals("100.00", shown.get(shown.indexOf("正在提现") - 1));
        assertTrue(shown.containsAll(java.util.Arrays.asList("保证金：￥500.00", "已缴纳", "累计收益：￥570.00")));

        // For this account a withdraw tap opens a dialog, and its right button starts the
        // certification result screen with auth_type 1 instead of the withdraw screen.
        Activity inReview = openWallet("13814000004");
        Robot.click(inReview, R.id.tv_wallet_withDraw);
        pressDialogButton(R.id.tv_dialog_right);
        Intent result = shadowOf(inReview).getNextStartedActivity();
        assertEquals(PersonalCertificateResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("auth_type", -1));
    }

    @Test
    public void withdrawInTwoStepsMovesMoney() {
        Activity wallet = openWallet("13814000000");
        Activity withdraw = openWithdraw(wallet);
        // The account's card ends in 2400; the 120.5 typed below later shows as 120.50 under 正在提现.
        assertEquals("( 尾号：2400 )", Robot.text(withdraw, R.id.tv_withdraw_bankcard));
        Robot.type(withdraw, R.id.cet_withdraw_num, "120.5");
        Robot.click(withdraw, R.id.btn_witndraw);
        Activity next = Robot.follow(withdraw);
        assertEquals("138****0000", Robot.text(next, R.id.tv_phone));
        // withdrawId is a private field of the confirm screen, read by reflection; the test waits
        // for it before asking for a code.
        Robot.waitFor("the withdrawal id", () -> withdrawId(next) != null);
        String code = Robot.requestCode(next, R.id.btn_sendcode, "13814000000");
        Robot.type(next, R.id.et_vercode, code);
        Robot.type(next, R.id.cet_surewithdraw_paypsw, "111111");
        Robot.click(next, R.id.btn_witndraw);
        // A wrong pay password leaves the screen open with a toast, and the same screen is then
        // tried again with the right one.
        waitForToast("支付密码错误");
        Robot.type(next, R.id.cet_surewithdraw_paypsw, "654321");
        Robot.click(next, R.id.btn_witndraw);
        Robot.waitFor("the withdrawal", next::isFinishing);
        // Results are handed back innermost first: confirm to withdraw, then withdraw to wallet,
        // which reloads its figures to ￥179.50.
        Robot.returnResult(withdraw, next);
        Robot.returnResult(wallet, withdraw);
        Robot.waitFor("the reload", () -> Robot.text(wallet, R.id.tv_wallet_money).equals("￥179.50"));
        List<String> shown = Robot.shownTexts(wallet.getWindow().getDecorView());
        assertEquals("120.50", shown.get(shown.indexOf("正在提现") - 1));
    }

    private static Object withdrawId(Activity next) {
        // Returns null while the field is unset and fails the test if the field does not exist.
        try {
            java.lang.reflect.Field field = next.getClass().getDeclaredField("withdrawId");
            field.setAccessible(true);
            return field.get(next);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void moneyRecordsAndTheirDetails() {
        Activity wallet = openWallet("13800138000");
        // tv_rightText on the wallet opens the withdrawal records, three of them for this account.
        Robot.click(wallet, R.id.tv_rightText);
        Activity withdrawals = Robot.follow(wallet);
        RecyclerView rows = loadedList(withdrawals, 3);
        assertEquals("[提现至银行卡, 2025-12-01 08:45:00, ￥ 100.00, 待审核]", Robot.shownTexts(rows.getChildAt(0)).toString());
        // The second row opens its detail: a rejected withdrawal of ￥148.50 with its bank, masked
        // card and review time.
        rows.getChildAt(1).performClick();
        Activity detail = Robot.follow(withdrawals);
        Robot.waitFor("the withdrawal", () -> !rightText(detail, R.id.pItem_withdrawinfo_number).isEmpty());
        assertEquals("审核驳回", rightText(detail, R.id.pItem_withdrawinfo_state));
        assertEquals("￥148.50", rightText(detail, R.id.pItem_withdrawinfo_moeny));
        assertEquals("中国工商银行（****4567）", rightText(detail, R.id.pItem_withdrawinfo_bankNum));
        assertEquals("2025-11-16 11:30:00", rightText(detail, R.id.pItem_withdrawinfo_shenheTime));

        // The wallet stays open behind the followed screens, so its other buttons can still be
        // clicked.
        Robot.click(wallet, R.id.tv_wallet_totleMoney);
        Activity incomes = Robot.follow(wallet);
        // Six income and expense rows, each showing a balance; the second row's detail shows
        // +￥150.00 and its serial number.
        rows = loadedList(incomes, 6);
        assertEquals("[提现, 2025-12-01 08:45:00, -￥100.00, 余额：￥1280.50]", Robot.shownTexts(rows.getChildAt(0)).toString());
        rows.getChildAt(1).performClick();
        Activity income = Robot.follow(incomes);
        assertEquals("+￥150.00", rightText(income, R.id.pItem_shouzhi_moeny));
        assertEquals("S2025112801", rightText(income, R.id.pItem_shouzhi_seriaNumber));

        // Deposit records are reached through the deposit screen's own right-hand text, not from
        // the wallet.
        Robot.click(wallet, R.id.tv_wallet_cashDeposit);
        Activity deposit = Robot.follow(wallet);
        Robot.click(deposit, R.id.tv_rightText);
        Activity deposits = Robot.follow(deposit);
        rows = loadedList(deposits, 1);
        assertEquals("[支付成功(GD20251020093000), 2025-10-20 09:30:00, ￥ 500.00]", Robot.shownTexts(rows.getChildAt(0)).toString());
    }

    @Test
    public void setPayPasswordFirstTimeFromWithdraw() {
        // For an account with no pay password, opening withdraw shows a dialog whose right button
        // starts the set-password screen.
        Activity withdraw = openWithdraw(openWallet("13814000002"));
        assertEquals("您还没有设置支付密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        pressDialogButton(R.id.tv_dialog_right);
        Activity set = Robot.follow(withdraw);
        ((PersonalItemView) set.findViewById(R.id.piv_fPayPwd_newPayPwd)).getType1Editext().setText("246810");
        ((PersonalItemView) set.findViewById(R.id.piv_fPayPwd_sureNewPayPwd)).getType1Editext().setText("246810");
        // Both fields hold the same six digits.
        Robot.click(set, R.id.btn_modiffy);
        Robot.waitFor("the new pay password", set::isFinishing);
        // Once set, the password is replaced only with a code.
        Activity again = Robot.launch(set.getClass(), set.getIntent());
        ((PersonalItemView) again.findViewById(R.id.piv_fPayPwd_newPayPwd)).getType1Editext().setText("135790");
        ((PersonalItemView) again.findViewById(R.id.piv_fPayPwd_sureNewPayPwd)).getType1Editext().setText("135790");
        // Relaunching with the intent the first set-password screen had shows that screen now
        // asking for a code first.
        Robot.click(again, R.id.btn_modiffy);
        waitForToast("请先获取验证码");
    }

    @Test
    public void resetForgottenPayPasswordWithCode() {
        // The forgot-password link sits on the confirm step, so a withdrawal of 10 is started only
        // to reach it.
        Activity withdraw = openWithdraw(openWallet("13814000001"));
        Robot.type(withdraw, R.id.cet_withdraw_num, "10");
        Robot.click(withdraw, R.id.btn_witndraw);
        Activity next = Robot.follow(withdraw);
        Robot.click(next, R.id.tv_forgetPwd);
        Activity forget = Robot.follow(next);
        // The phone field comes filled with the logged-in account.
        assertEquals("13814000001", ((PersonalItemView) forget.findViewById(R.id.piv_fPayPwd_phone)).getType1Editext().getText().toString());
        String code = Robot.requestCode(forget, R.id.btn_type1_getCode, "13814000001");
        ((PersonalItemView) forget.findViewById(R.id.piv_fPayPwd_code)).getType1Editext().setText(code);
        ((PersonalItemView) forget.findViewById(R.id.piv_fPayPwd_newPayPwd)).getType1Editext().setText("445566");
        ((PersonalItemView) forget.findViewById(R.id.piv_fPayPwd_sureNewPayPwd)).getType1Editext().setText("445566");
        Robot.click(forget, R.id.btn_modiffy);
        // The screen finishing is the only success signal checked.
        Robot.waitFor("the new pay password", forget::isFinishing);
    }

    @Test
    public void depositByInstalmentsThenRefund() {
        // This account has paid no deposit, shown as 已缴纳：￥0.00.
        Activity wallet = openWallet("13814000003");
        Robot.click(wallet, R.id.tv_wallet_cashDeposit);
        Activity deposit = Robot.follow(wallet);
        assertEquals("已缴纳：￥0.00", Robot.text(deposit, R.id.tv_cashDeposit_payment));
        Robot.click(deposit, R.id.btn_cash_deposite_fenqi);
        pressDialogButton(R.id.tv_dialog_right);
        waitForToast("保存成功");
        // After instalments are confirmed, the same button becomes the cancel-and-refund action.
        assertEquals("注销佣兵身份并申请退还保证金", Robot.text(deposit, R.id.btn_cash_deposite_fenqi));
        Robot.click(deposit, R.id.btn_cash_deposite_fenqi);
        pressDialogButton(R.id.tv_dialog_right);
        // Confirming the refund finishes the deposit screen; the wallet reloads on the result and
        // shows 退保中.
        Robot.waitFor("the refund", deposit::isFinishing);
        Robot.returnResult(wallet, deposit);
        Robot.waitFor("the reload", () -> Robot.shownTexts(wallet.getWindow().getDecorView()).contains("退保中"));
    }

    @Test
    public void depositPaidAtOnceOpensThePayPage() {
        Activity wallet = openWallet("13814000000");
        Robot.click(wallet, R.id.tv_wallet_cashDeposit);
        Activity deposit = Robot.follow(wallet);
        // Paying at once finishes the deposit screen and starts a web page described by the
        // WebBean in the extra bean.
        Robot.click(deposit, R.id.btn_cash_deposite_yicixing);
        Robot.waitFor("the pay page", deposit::isFinishing);
        WebBean page = (WebBean) shadowOf(deposit).getNextStartedActivity().getSerializableExtra("bean");
        assertEquals("支付保证金", page.title);
        // The URL is the h5 host plus pay, an order number of GD, fourteen digits and 2400, and
        // amount 500.00.
        assertTrue(page.url, page.url.matches("http://127\\.0\\.0\\.1:\\d+/h5/pay\\?order_no=GD\\d{14}2400&amount=500\\.00"));
    }

    @Test
    public void changeWithdrawalCardWithPickersAndCode() {
        // The first visit to the card screen picks the current card, ending 2401, and returns it;
        // withdraw then shows that card with 50.00 available.
        Activity withdraw = openWithdraw(openWallet("13814000001"));
        Robot.click(withdraw, R.id.ll_withdraw_cardInfo);
        Activity chosen = Robot.follow(withdraw);
        Robot.waitFor("the card", () -> Robot.text(chosen, R.id.bandCard_num).equals("尾号：2401"));
        Robot.click(chosen, R.id.l_bankCardInfo);
        Robot.returnResult(withdraw, chosen);
        assertEquals("中国建设银行 ( 尾号：2401 ) 50.00", Robot.text(withdraw, R.id.tv_withdraw_bankname) + " "
                + Robot.text(withdraw, R.id.tv_withdraw_bankcard) + " " + Robot.text(withdraw, R.id.available_balance));
        Robot.click(withdraw, R.id.ll_withdraw_cardInfo);
        Activity select = Robot.follow(withdraw);
        Robot.waitFor("the card", () -> Robot.text(select, R.id.bandCard_num).equals("尾号：2401"));
        // The second visit changes the card: number typed, bank, city and branch picked on their
        // own picker screens, and a code from the server.
        Robot.click(select, R.id.btn_changeBandCard);
        Activity change = Robot.follow(select);
        Robot.type(change, R.id.et_cardNumber, "6225880012345678");
        Robot.click(change, R.id.tv_select_band);
        // Row 2 of the bank list, shown as 招商银行 at the end of the test.
        pick(change, R.id.lv_bankName, 2);
        Robot.click(change, R.id.tv_open_city);
        // The address picker takes two picks on one list: row 1, then row 0 of what it shows next.
        pick(change, R.id.lv_adress, 1, 0);
        Robot.click(change, R.id.tv_bankInfo);
        pick(change, R.id.lv_bankBranch_info, 0);
        Robot.type(change, R.id.et_verification_code, Robot.requestCode(change, R.id.btn_get_code, "13814000001"));
        Robot.click(change, R.id.btn_save);
        Robot.waitFor("the change", change::isFinishing);
        Robot.returnResult(select, change);
        Robot.returnResult(withdraw, select);
        // Handed back innermost first; withdraw then reloads and shows the new card ending 5678.
        Robot.waitFor("the new card", () -> Robot.text(withdraw, R.id.tv_withdraw_bankcard).equals("( 尾号：5678 )"));
        assertEquals("招商银行", Robot.text(withdraw, R.id.tv_withdraw_bankname));
    }

    /** Opens the picker the screen started, taps the given row of each list it shows, and hands the choice back. */
    private static void pick(Activity from, int listId, int... rows) {
        // Each pick waits until the list's first item differs from the one seen before, so a list
        // that reloads in place is read only after its new items arrive.
        Activity picker = Robot.follow(from);
        AdapterView<?> list = picker.findViewById(listId);
        Object[] shown = {null};
        for (int row : rows) {
            Robot.waitFor("the picker's list", () -> list.getAdapter() != null && list.getAdapter().getCount() > row
                    && list.getAdapter().getItem(0) != shown[0]);
            shown[0] = list.getAdapter().getItem(0);
            // The list itself serves as the clicked view; row is the position and 0 the id.
            list.performItemClick(list, row, 0);
        }
        // The picker must have finished after the last pick, since returnResult checks it.
        Robot.returnResult(from, picker);
    }

    @Test
    public void screensOpenedByIntent() {
        // Only the login is needed: these screens are launched directly with no intent.
        Robot.logIn("13814000004", "abc123");
        WithDrawNoCardActivity noCard = Robot.launch(WithDrawNoCardActivity.class, null);
        // WithDrawNoCardActivity shows its toast on opening, and its withdraw button then refuses
        // without a chosen card.
        waitForToast("您还没有绑定银行卡");
        Robot.click(noCard, R.id.btn_witndraw);
        assertEquals("请选择要提现的银行卡", ShadowToast.getTextOfLatestToast());
        Robot.click(noCard, R.id.select_card);
        Activity band = Robot.follow(noCard);
        assertTrue(band instanceof SelectCardAndBandActivity);
        Robot.click(band, R.id.bandCard);
        // The bandCard click starts nothing until the server answers; peek leaves the intent for
        // the next line to take.
        Robot.waitFor("the certification state", () -> shadowOf(band).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(band).getNextStartedActivity().getIntExtra("auth_type", -1));
        // The explanation screen needs no data, so its text 提现说明 is all that is checked.
        assertTrue(Robot.screen(Robot.launch(WithDrawIntroductActivity.class, null)).contains("提现说明"));
    }
}
