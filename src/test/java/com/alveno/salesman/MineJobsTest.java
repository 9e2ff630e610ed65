/*
 * Drives the mine tab's screens end to end under Robolectric. Each test logs a fixed phone number
 * in, opens HomeActivity's tab 3 through mineTab, and then clicks rows. It follows the activities
 * those clicks start and feeds picker and album results back through Robot.returnResult or
 * receiveResult. The phone number picks the account, and with it the profile, certification
 * status, wallet and invite data the server answers with. The static helpers here are also called
 * from MineRulesTest, so the order of steps they keep matters to both classes.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.home.activity.MyYeJiActivity;
import com.alveno.salesman.ui.home.activity.SettingActivity;
import com.alveno.salesman.ui.mine.activity.CommonListActivity;
import com.alveno.salesman.ui.mine.activity.ModifyPayPwdActivity;
import com.alveno.salesman.ui.mine.activity.MyPersonalDataActivity;
import com.alveno.salesman.ui.mine.activity.MyWalletActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateActivity;
import com.alveno.salesman.ui.mine.activity.PersonalCertificateResultActivity;
import com.alveno.salesman.ui.mine.bean.BankCity;
import com.alveno.salesman.utils.SharedPreferencesHelper;
import com.alveno.salesman.widget.PersonalItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

/** The mine tab's jobs (J22-J25, J31-J34) from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any logIn or launch, so every screen's requests go to
        // the server whose accounts the tests name by phone number.
        Robot.pointAtServer();
    }

    /** Logs in, opens the 我的 tab and waits for the account summary. */
    static HomeActivity mineTab(String phone) {
        // Every account shares the password abc123. What logIn returns goes in launch's second
        // argument, the place other tests pass an Intent or null.
        HomeActivity home = Robot.launch(HomeActivity.class, Robot.logIn(phone, "abc123"));
        // Index 3 selects the mine tab; OrderJobsTest selects the orders tab with index 2.
        Robot.selectTab(home, 3);
        // The name line is filled only by the summary reply. Callers can therefore read it, and
        // click rows that need the account, only after it is non-empty.
        Robot.waitFor("the summary", () -> Robot.text(home, R.id.tv_mine_name).length() > 0);
        return home;
    }

    /** Opens a picker from the row, taps its first entry once the list has loaded, and returns the pick. */
    static Activity pickFirst(Activity screen, int row, int list) {
        Robot.click(screen, row);
        // The picker has to be taken from the screen's started activities before its list can be
        // looked up.
        Activity picker = Robot.follow(screen);
        AdapterView<?> entries = picker.findViewById(list);
        // Both checks are needed. The adapter may still be null before the entries arrive, and an
        // empty adapter has no position 0 to tap.
        Robot.waitFor("the entries", () -> entries.getAdapter() != null && entries.getAdapter().getCount() > 0);
        // getView builds a fresh row for position 0, so the item listener gets a real view,
        // position 0 and id 0. Pressing a confirm button and returning the result are left to the
        // caller.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        return picker;
    }

    /** Chooses "我的相册" in the open photo dialog and returns a small image file picked from the album. */
    static void pickImage(Activity screen) throws IOException {
        File photo = File.createTempFile("photo", ".png");
        // ImageIO writes a real 64 by 48 RGB PNG, black because a new BufferedImage has all-zero
        // pixels, so the screen gets decodable image bytes to show and upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        pickFromAlbum(screen, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Chooses "我的相册" in the open photo dialog and returns this result from the album. */
    static void pickFromAlbum(Activity screen, Intent picked) {
        // The photo dialog is read as Robolectric's latest dialog. This must therefore run right
        // after the click that opened it, before any other dialog shows.
        AdapterView<?> choices = ShadowDialog.getLatestDialog().findViewById(R.id.clv_content);
        // Position 1 is the album choice; only the position and id are given, with no row view.
        choices.performItemClick(null, 1, 1);
        Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // receiveResult matches this intent against the one the screen started, so the action and
        // URI must be the album request's. A data-less Intent is how the rules tests model a pick
        // that carries no image.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, picked);
    }

    /**
     * PersonalItemView rows hold their own EditText, so text is set on getType1Editext and not on
     * the row's id.
     */
    static void typeRow(Activity screen, int row, String text) {
        ((PersonalItemView) screen.findViewById(row)).getType1Editext().setText(text);
    }

    @Test
    public void accountSummaryAndWhereItsRowsLead() {
        HomeActivity home = mineTab("13800138000");
        // Account 13800138000's summary shows the name with the middle four digits of the phone
        // masked.
        assertEquals("李明（138****8000）", Robot.text(home, R.id.tv_mine_name));
        assertTrue(Robot.shownTexts(home.findViewById(R.id.mine_item_wallet)).contains("账户余额：￥1280.50"));
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so a new
        // row needs its screen at the same index.
        int[] rows = {R.id.rl_item_header_Layout, R.id.rl_personAuthentic, R.id.mine_item_wallet, R.id.mine_item_ticheng,
                R.id.mine_item_yeji, R.id.mine_setting};
        Class<?>[] screens = {MyPersonalDataActivity.class, PersonalCertificateResultActivity.class, MyWalletActivity.class,
                CommonListActivity.class, MyYeJiActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Robot.click(home, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // checked before the next click queues another.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (rows[i] == R.id.rl_personAuthentic) {
                // The certification row of this account carries auth_type 2, the status
                // certificationStatusRouting shows as passed; -1 as the default makes a missing
                // extra fail.
                assertEquals(2, next.getIntExtra("auth_type", -1));
            }
        }
    }

    @Test
    public void editPersonalDataAndTheSummaryReloads() throws IOException {
        HomeActivity home = mineTab("13813000002");
        Robot.click(home, R.id.rl_item_header_Layout);
        Activity personal = Robot.follow(home);
        // Editing starts only once the profile has loaded the nickname 小周, so the save works from
        // the server's data.
        Robot.waitFor("the profile", () -> Robot.text(personal, R.id.edit_person_nickName).equals("小周"));
        Robot.click(personal, R.id.ll_person_header);
        pickImage(personal);
        ImageView header = personal.findViewById(R.id.iv_person_header);
        // The header turns into a BitmapDrawable only after the picked image has been handled,
        // which marks the end of the avatar step.
        Robot.waitFor("the avatar", () -> header.getDrawable() instanceof BitmapDrawable);
        // Work years and categories both use a gv_business grid with a confirm button, and each
        // picker's result is returned before the next row is opened.
        Activity years = pickFirst(personal, R.id.piv_person_gongzuojingyan, R.id.gv_business);
        Robot.click(years, R.id.tv_bussness_sure);
        Robot.returnResult(personal, years);
        Activity categories = pickFirst(personal, R.id.piv_person_shanchang, R.id.gv_business);
        Robot.click(categories, R.id.tv_bussness_sure);
        Robot.returnResult(personal, categories);
        Robot.type(personal, R.id.edit_person_nickName, "周小杰");
        Robot.click(personal, R.id.tv_rightText);
        Robot.waitFor("the save", personal::isFinishing);
        // RESULT_OK after a changed save is what the home screen acts on; an unchanged save in
        // MineRulesTest leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(personal).getResultCode());
        Robot.returnResult(home, personal);
        // After the result reaches home, the summary must show the saved nickname, with the masked
        // phone, from a fresh load.
        Robot.waitFor("the new name", () -> Robot.text(home, R.id.tv_mine_name).equals("周小杰（138****0002）"));
    }

    @Test
    public void certifyIdentity() throws IOException {
        // Account 13813000000 is not yet certified, so the row opens the form rather than the
        // result screen.
        HomeActivity home = mineTab("13813000000");
        Robot.click(home, R.id.rl_personAuthentic);
        PersonalCertificateActivity form = (PersonalCertificateActivity) Robot.follow(home);
        Robot.waitFor("the agreement", () -> form.dialog != null);
        // The agreement's buttons show only after 20 seconds, as certificationChecksAndAgreement
        // checks, so the clock moves on before the right button accepts.
        Robot.pass(Duration.ofSeconds(20));
        form.dialog.findViewById(R.id.tv_dialog_right).performClick();
        typeRow(form, R.id.PersonItem_name, "陈晨");
        typeRow(form, R.id.PersonItem_cardNumber, "330106199303033456");
        typeRow(form, R.id.PersonItem_bankCardNumber, "6222021202009876543");
        // The bank list needs no confirm: tapping its first entry is the pick, so the picker's
        // result goes back at once.
        Robot.returnResult(form, pickFirst(form, R.id.personItem_chooseBankCard, R.id.lv_bankName));
        Activity city = pickFirst(form, R.id.PersonItem_bankCardCity, R.id.lv_adress);
        AdapterView<?> cities = city.findViewById(R.id.lv_adress);
        // The first tap in lv_adress only moves the picker on. The same list then reloads with
        // BankCity items, and the first of those is the city returned.
        Robot.waitFor("the cities", () -> cities.getAdapter().getCount() > 0 && cities.getAdapter().getItem(0) instanceof BankCity);
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        Robot.returnResult(form, city);
        // The branch row needs both bank and city, which is why it comes last of the three
        // pickers.
        Robot.returnResult(form, pickFirst(form, R.id.PersonItem_bankCardInfo, R.id.lv_bankBranch_info));
        assertTrue(Robot.shownTexts(form.findViewById(R.id.PersonItem_bankCardInfo)).contains("支行信息：中国工商银行杭州西湖支行"));
        // Camera and storage access are granted before any photo slot is tapped, as
        // certificationPhotoPicksThatFail also does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView slots = form.findViewById(R.id.recyce_authentic);
        // Slots 0 to 3 are the four certification photos. Each slot waits for its adapter item's
        // ImgServerUrl to be set from the upload before the next tap, so uploads never overlap and
        // the next photo dialog is the latest one.
        for (int slot = 0; slot < 4; slot++) {
            // The loop variable is copied into an effectively final local for the lambda.
            final int uploaded = slot;
            slots.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.iv_authentic).performClick();
            pickImage(form);
            Robot.waitFor("the upload", () -> !form.adapter.getItem(uploaded).ImgServerUrl.isEmpty());
        }
        // Toasts are reset so the awaited text can only come from this code request.
        ShadowToast.reset();
        ((PersonalItemView) form.findViewById(R.id.PersonItem_getCode)).getType1CodeBtn().performClick();
        Robot.waitFor("the code", () -> "验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
        // The code typed is the last one the server generated for this phone, so submitting tests
        // the server's own check.
        typeRow(form, R.id.PersonItem_getCode, Robot.server.lastSmsCode("13813000000"));
        Robot.click(form, R.id.btn_submit_authentic);
        Robot.waitFor("the submission", form::isFinishing);
        Activity result = Robot.follow(form);
        // A submitted form finishes and opens the result screen, which shows the string
        // person_authentic_tip2 for the new status.
        assertEquals(result.getString(R.string.person_authentic_tip2), Robot.text(result, R.id.tv_pAuthentic_result));
    }

    @Test
    public void rejectedCertificationShowsItsReasonAndTheRetryIsPrefilled() {
        // Account 13813000001 holds a rejected certification with a saved reason and data.
        HomeActivity home = mineTab("13813000001");
        Robot.click(home, R.id.rl_personAuthentic);
        Activity result = Robot.follow(home);
        Robot.waitFor("the reason", () -> Robot.text(result, R.id.tv_pAuthentic_result).equals("认证未通过\n原因：身份证照片模糊"));
        Robot.click(result, R.id.btn_retry_certicate);
        PersonalCertificateActivity form = (PersonalCertificateActivity) Robot.follow(result);
        // The retry form refills from the saved data, so the name, the three bank rows and the
        // photo URLs all come from the server.
        Robot.waitFor("the saved data", () -> "孙丽".equals(((PersonalItemView) form.findViewById(R.id.PersonItem_name)).getType1Editext().getText().toString()));
        assertTrue(Robot.shownTexts(form.findViewById(R.id.personItem_chooseBankCard)).contains("选择银行：招商银行"));
        assertTrue(Robot.shownTexts(form.findViewById(R.id.PersonItem_bankCardCity)).contains("开户城市：南京市"));
        assertTrue(Robot.shownTexts(form.findViewById(R.id.PersonItem_bankCardInfo)).contains("支行信息：招商银行南京玄武支行"));
        assertTrue(form.adapter.getItem(2).ImgServerUrl.endsWith("/files/hold_2301.jpg"));
        RecyclerView photos = form.findViewById(R.id.recyce_authentic);
        // All four rows must be laid out and each must show a decoded bitmap, so the saved photos
        // were loaded and not only their URLs set.
        Robot.waitFor("the saved photos", () -> photos.getChildCount() == 4 && IntStream.range(0, 4).allMatch(
                row -> ((ImageView) photos.getChildAt(row).findViewById(R.id.iv_authentic)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void showOrHideCommission() {
        HomeActivity home = mineTab("13813000002");
        // The stored flag is read first, so the test holds for either starting value.
        boolean shown = SharedPreferencesHelper.getBoolean(home, "isShowTiCheng");
        Robot.click(home, R.id.mine_item_isShow_ticheng);
        Robot.waitFor("the setting", () -> SharedPreferencesHelper.getBoolean(home, "isShowTiCheng") != shown);
        // The flag is put back before the tab reopens. The assertion below can then pass only if
        // the summary load writes the server's toggled setting again.
        SharedPreferencesHelper.putBoolean(home, "isShowTiCheng", shown);
        mineTab("13813000002");
        assertEquals(!shown, SharedPreferencesHelper.getBoolean(home, "isShowTiCheng"));
    }

    @Test
    public void inviteFriendsAndSeeTheInvited() {
        // Account 13800138000 is not an inviter, so the share row neither starts a screen nor
        // shows a toast.
        HomeActivity home = mineTab("13800138000");
        ShadowToast.reset();
        Robot.click(home, R.id.mine_item_share);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        HomeActivity inviter = mineTab("13813000003");
        Robot.click(inviter, R.id.mine_item_share);
        Activity web = Robot.follow(inviter);
        // The share page's URL ends with the saleManId of 13813000003's account, 2303.
        assertTrue(((WebBean) web.getIntent().getSerializableExtra("bean")).url.endsWith("shareHtml?saleManId=2303"));
        Robot.click(web, R.id.tv_rightText);
        Activity list = Robot.follow(web);
        RecyclerView friends = list.findViewById(R.id.recycle_share);
        // The first page of invited friends holds 20 rows, while tv_num reports 23 in all.
        Robot.waitFor("the friends", () -> friends.getAdapter().getItemCount() == 20);
        assertEquals("23", Robot.text(list, R.id.tv_num));
        assertEquals("60", Robot.text(list, R.id.tv_money));
        assertTrue(Robot.shownTexts(friends.getChildAt(0)).contains("好友23"));
        friends.scrollToPosition(19);
        // Scrolling to row 19, the last loaded one, loads the next page, which brings the count to
        // the 23 in tv_num.
        Robot.waitFor("the next page", () -> friends.getAdapter().getItemCount() == 23);
    }

    @Test
    public void downloadQrCodes() {
        HomeActivity home = mineTab("13800138000");
        Robot.click(home, R.id.mine_item_download);
        Activity scan = Robot.follow(home);
        ImageView store = scan.findViewById(R.id.iv_store_scan);
        ImageView salesman = scan.findViewById(R.id.iv_saleMan_scan);
        Robot.waitFor("the QR codes", () -> store.getDrawable() instanceof BitmapDrawable && salesman.getDrawable() instanceof BitmapDrawable);
        // The store QR code is decoded at 200 pixels wide.
        assertEquals(200, ((BitmapDrawable) store.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void changePayPassword() {
        // Account 13813000004 is certified and already has the pay password 123456.
        HomeActivity home = mineTab("13813000004");
        Robot.click(home, R.id.rl_item_header_Layout);
        Activity personal = Robot.follow(home);
        Robot.click(personal, R.id.piv_person_payPassword);
        // The pay-password row checks with the server before starting a screen; peek leaves the
        // intent for follow to take.
        Robot.waitFor("the check", () -> shadowOf(personal).peekNextStartedActivity() != null);
        Activity modify = Robot.follow(personal);
        assertTrue(modify instanceof ModifyPayPwdActivity);
        // requestCode taps the send button for this phone and gives back the code typed into
        // et_vercode.
        Robot.type(modify, R.id.et_vercode, Robot.requestCode(modify, R.id.btn_sendcode_modify_paypwd, "13813000004"));
        Robot.type(modify, R.id.et_oldpaypsd, "123456");
        Robot.type(modify, R.id.et_psd, "654321");
        Robot.type(modify, R.id.et_sure_pwd, "654321");
        Robot.click(modify, R.id.btn_modify_paypwd);
        Robot.waitFor("the change", modify::isFinishing);
        // A new ModifyPayPwdActivity started without extras must refuse 123456, since the password
        // is now 654321, and stay open.
        Activity again = Robot.launch(ModifyPayPwdActivity.class, null);
        Robot.type(again, R.id.et_oldpaypsd, "123456");
        Robot.type(again, R.id.et_psd, "111111");
        Robot.type(again, R.id.et_sure_pwd, "111111");
        Robot.click(again, R.id.btn_modify_paypwd);
        Robot.waitFor("the refusal", () -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
