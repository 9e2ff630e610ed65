/*
 * Robolectric tests of the wallet screens' rules: two-decimal amount input, withdrawal limits,
 * bank card number and masking checks, SMS code requests, the bank city picker, pay password
 * checks and record paging. Each test logs in through Robot, opens a screen with Robot.launch or
 * Robolectric.buildActivity, types into fields and checks the shown text or the toast a button
 * gives. Screens built with buildActivity keep their controller, so the test can destroy them and
 * count Robot.smsObservers() afterwards. JUnit runs setUp before every test, so
 * Robot.pointAtServer() always comes before any log-in.
 */
package com.alveno.salesman;

import static com.alveno.salesman.Robot.expect;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alveno.salesman.ui.mine.activity.BankCityActivity;
import com.alveno.salesman.ui.mine.activity.ChangeCardActivity;
import com.alveno.salesman.ui.mine.activity.CommonListActivity;
import com.alveno.salesman.ui.mine.activity.ForgetPayPwdActivity;
import com.alveno.salesman.ui.mine.activity.WithDrawActivity;
import com.alveno.salesman.ui.mine.activity.WithDrawNextActivity;
import com.alveno.salesman.ui.mine.bean.BankCardRespose;
import com.alveno.salesman.ui.mine.bean.BankCity;
import com.alveno.salesman.utils.uploadimage.DecimalInputWatcher;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the wallet jobs rest on: amount input and limits, card number and pay password checks, paging. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Before
    public void setUp() {
        Robot.pointAtServer();
    }

    /** Each input typed into the field gets the same toast from the button. */
    private static void expectEach(Activity screen, int field, int button, String toast, String... inputs) {
        // Inputs are tried in order, and every one must give the same toast; an empty inputs list
        // checks nothing.
        for (String input : inputs) {
            Robot.type(screen, field, input);
            expect(screen, button, toast);
        }
    }

    /**
     * The row id names a PersonalItemView, not an EditText, so the text goes into its inner
     * getType1Editext(); any other view at that id throws ClassCastException.
     */
    private static void typeInRow(Activity screen, int row, String text) {
        ((PersonalItemView) screen.findViewById(row)).getType1Editext().setText(text);
    }

    @Test
    public void amountInputKeepsTwoDecimalsAndNoLeadingZero() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        DecimalInputWatcher.addDecimalLimit(amount);
        // Pairs of typed text and kept text: "1.234" is cut to "1.23", a lone "." becomes "0.",
        // "05" drops back to "0", and "0.5" and "12.5" stay as typed.
        String[][] cases = {{"1.234", "1.23"}, {".", "0."}, {"05", "0"}, {"0.5", "0.5"}, {"12.5", "12.5"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            // The typed input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], amount.getText().toString());
        }
    }

    @Test
    public void withdrawAmountLimits() {
        Robot.logIn("13800138000", "abc123");
        WithDrawActivity withdraw = Robot.launch(WithDrawActivity.class, null);
        // The limit cases below compare against this balance, so the test waits until it is shown.
        Robot.waitFor("the balance", () -> Robot.text(withdraw, R.id.available_balance).equals("1280.50"));
        expect(withdraw, R.id.btn_witndraw, "请输入提现金额");
        // Each case holds the amount, the inline hint in ispaypwd and the button's toast: 0.99 is
        // under the 1 yuan minimum, 1000000.01 is over one million, and 1280.51 is one fen over
        // the 1280.50 balance, where the hint and the toast differ in wording.
        String[][] cases = {{"0.99", "单笔提现金额不可低于1元", "单笔提现金额不可低于1元"},
                {"1000000.01", "单笔提现金额不可超过100万", "单笔提现金额不可超过100万"},
                {"1280.51", "金额已超过可用额度", "提现金额已超过可用额度"}};
        for (String[] c : cases) {
            Robot.type(withdraw, R.id.cet_withdraw_num, c[0]);
            assertEquals(c[1], Robot.text(withdraw, R.id.ispaypwd));
            expect(withdraw, R.id.btn_witndraw, c[2]);
        }
        // Withdraw-all fills in exactly the balance, which is inside every limit, so the hint is
        // cleared.
        Robot.click(withdraw, R.id.withdraw_all);
        assertEquals("1280.50", Robot.text(withdraw, R.id.cet_withdraw_num));
        assertEquals("", Robot.text(withdraw, R.id.ispaypwd));

        // With no card loaded there is no phone to send the code to: the step waits.
        Robot.logIn("13814000004", "abc123");
        WithDrawActivity noCard = Robot.launch(WithDrawActivity.class, null);
        Robot.waitFor("the refusal", () -> "您还没有绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        Robot.type(noCard, R.id.cet_withdraw_num, "10");
        expect(noCard, R.id.btn_witndraw, "数据加载失败");
    }

    /** The bound card ChangeCardActivity is opened with. */
    private static BankCardRespose card(String phone) {
        // Only name, ID number and phone are set, the three values the card screen shows masked.
        BankCardRespose card = new BankCardRespose();
        card.name = "李明";
        card.idCard = "330106199001011234";
        card.phone = phone;
        return card;
    }

    @Test
    public void newCardNumberIsFifteenToNineteenDigits() {
        Robot.logIn("13800138000", "abc123");
        ChangeCardActivity change = Robot.launch(ChangeCardActivity.class, new Intent().putExtra("bean", card("13800138000")));
        // Masking worked through: "李明" becomes "*明", the ID keeps its first six and last four
        // digits around eight stars, and 13800138000 becomes 138****8000.
        assertEquals("*明 330106********1234 138****8000", Robot.text(change, R.id.true_name) + " "
                + Robot.text(change, R.id.et_ID_number) + " " + Robot.text(change, R.id.et_phone_number));
        expect(change, R.id.btn_save, "请输入您的银行卡号");
        // Rejected: 14 digits, 20 digits, and 16 characters holding a letter.
        expectEach(change, R.id.et_cardNumber, R.id.btn_save, "银行卡号输入错误", "62258800123456", "62258800123456789012", "6225880012345a78");
        // 15 and 19 digits pass the number check and stop at the missing bank.
        expectEach(change, R.id.et_cardNumber, R.id.btn_save, "请选择您的开户银行", "622588001234567", "6225880012345678901");
    }

    @Test
    public void cardChangeCodeGoesToAnyMobileWithOneObserver() {
        Robot.logIn("13800138000", "abc123");
        // The card's phone differs from the login phone, and the code is expected at the card's
        // number; the controller is kept so the screen can be destroyed below.
        ActivityController<ChangeCardActivity> change = Robolectric.buildActivity(ChangeCardActivity.class, new Intent().putExtra("bean", card("19912345678"))).setup();
        Robot.requestCode(change.get(), R.id.btn_get_code, "19912345678");
        // 61 seconds pass, so the second request comes more than a minute after the first.
        Robot.pass(Duration.ofSeconds(61));
        Robot.requestCode(change.get(), R.id.btn_get_code, "19912345678");
        // Two requests must still leave just one observer, and destroying the screen must remove
        // it.
        assertEquals(1, Robot.smsObservers());
        change.destroy();
        assertEquals(0, Robot.smsObservers());
    }

    @Test
    public void cityPickerDropsThePreviousProvincesCities() {
        Robot.logIn("13800138000", "abc123");
        BankCityActivity picker = Robot.launch(BankCityActivity.class, null);
        ListView list = picker.findViewById(R.id.lv_adress);
        // Three provinces are listed first; clicking the first shows its two cities.
        Robot.waitFor("the provinces", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(list, 0, 0);
        Robot.waitFor("the cities", () -> list.getAdapter().getCount() == 2);
        Robot.click(picker, R.id.ll_selectedprovince_container);
        list.performItemClick(list, 1, 0);
        // Choosing another province must empty the list at once, so the previous province's cities
        // are never shown while the new ones load.
        assertEquals(0, list.getAdapter().getCount());
        Robot.waitFor("the new cities", () -> list.getAdapter().getCount() == 2);
        assertEquals("南京市", ((BankCity) list.getAdapter().getItem(0)).v);
    }

    @Test
    public void payPasswordIsSixDigitsAndWantsACode() {
        Robot.logIn("13800138000", "abc123");
        // The withdrawal details go in as a Bundle under the "bean" extra, with isPayPwd set to 1.
        Bundle withdrawal = new Bundle();
        withdrawal.putString("saleManId", "1001");
        withdrawal.putString("money", "10");
        withdrawal.putString("phone", "13800138000");
        withdrawal.putInt("isPayPwd", 1);
        ActivityController<WithDrawNextActivity> codes = Robolectric.buildActivity(WithDrawNextActivity.class, new Intent().putExtra("bean", withdrawal)).setup();
        WithDrawNextActivity next = codes.get();
        expectEach(next, R.id.cet_surewithdraw_paypsw, R.id.btn_witndraw, "请输入密码", "");
        // Five digits, seven digits and a letter are all refused.
        expectEach(next, R.id.cet_surewithdraw_paypsw, R.id.btn_witndraw, "您输入的密码有误，请重新输入", "12345", "1234567", "12345a");
        // Six digits pass the format check but still need a requested code.
        expectEach(next, R.id.cet_surewithdraw_paypsw, R.id.btn_witndraw, "请先获取验证码", "123456");
        // Toasts are cleared so the count below holds only the two send replies.
        ShadowToast.reset();
        Robot.click(next, R.id.btn_sendcode);
        Robot.pass(Duration.ofSeconds(61));
        Robot.click(next, R.id.btn_sendcode);
        Robot.waitFor("both replies", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(1, Robot.smsObservers());
        codes.destroy();
        assertEquals(0, Robot.smsObservers());

        ForgetPayPwdActivity set = Robot.launch(ForgetPayPwdActivity.class, null);
        // Rows keep their text from step to step, so the last step's confirmation "123465" is
        // checked against the "123456" left in the new-password row.
        Object[][] steps = {{R.id.piv_fPayPwd_newPayPwd, "", "请输入密码"}, {R.id.piv_fPayPwd_newPayPwd, "12345", "请输入6位数字"},
                {R.id.piv_fPayPwd_newPayPwd, "123456", "请再次输入密码"}, {R.id.piv_fPayPwd_sureNewPayPwd, "123465", "两次密码输入不一致"}};
        for (Object[] step : steps) {
            typeInRow(set, (int) step[0], (String) step[1]);
            expect(set, R.id.btn_modiffy, (String) step[2]);
        }

        // With isPayPwd true the screen also wants an SMS code before saving.
        ForgetPayPwdActivity reset = Robot.launch(ForgetPayPwdActivity.class, new Intent().putExtra("isPayPwd", true));
        typeInRow(reset, R.id.piv_fPayPwd_newPayPwd, "123456");
        typeInRow(reset, R.id.piv_fPayPwd_sureNewPayPwd, "123456");
        expect(reset, R.id.btn_modiffy, "请输入手机验证码");
        String code = Robot.requestCode(reset, R.id.btn_type1_getCode, "13800138000");
        // Whichever code came back, a different six-digit code is typed, so it is always wrong.
        typeInRow(reset, R.id.piv_fPayPwd_code, code.equals("000000") ? "000001" : "000000");
        Robot.click(reset, R.id.btn_modiffy);
        Robot.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordsComeInPagesUntilTheCount() {
        Robot.logIn("13800138000", "abc123");
        for (int type : new int[]{CommonListActivity.TYPE_WITHDRAW, CommonListActivity.TYPE_INCOME}) {
            CommonListActivity list = Robot.launch(CommonListActivity.class, new Intent().putExtra("type", type));
            RecyclerView rows = list.findViewById(R.id.recycle_common);
            // The logged-in account has 3 withdrawal records and 6 income records.
            int all = type == CommonListActivity.TYPE_WITHDRAW ? 3 : 6;
            Robot.waitFor("the first load", () -> rows.getAdapter().getItemCount() == all);
            // A page one short of the total forces two pages: 3 records in pages of 2, or 6 in
            // pages of 5.
            list.pageSize = all - 1;
            list.onRefresh();
            Robot.waitFor("the first page", () -> rows.getAdapter().getItemCount() == all - 1);
            assertEquals(2, list.pageCount);
            list.onLoadMoreRequested();
            Robot.waitFor("the second page", () -> rows.getAdapter().getItemCount() == all);
            // A load request past pageCount must not fetch a third page, so pageIndex stays at 2.
            list.onLoadMoreRequested();
            assertEquals(2, list.pageIndex);
        }
        // A fresh screen, so pageSize is not the value set in the loop above.
        CommonListActivity list = Robot.launch(CommonListActivity.class, new Intent().putExtra("type", CommonListActivity.TYPE_INCOME));
        // Total counts and page counts: 0→0, 20→1, 21→2, 41→3, which fits dividing by 20 and
        // rounding up.
        for (int[] c : new int[][]{{0, 0}, {20, 1}, {21, 2}, {41, 3}}) {
            assertEquals(c[1], list.parseTotalPages("{\"content\":{\"businessCode\":1,\"totalcount\":" + c[0] + "}}"));
        }
    }
}
