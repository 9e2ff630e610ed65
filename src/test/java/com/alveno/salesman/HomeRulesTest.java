/*
 * Checks the helpers behind the home, performance, commission and settings screens: month
 * stepping, money, phone and size formatting, date parsing, image loading with no address, and the
 * stored distribution channel. Each test calls the helper directly under Robolectric, with the
 * application as context where one is needed.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alveno.salesman.ui.home.activity.SettingActivity;
import com.alveno.salesman.ui.home.bean.DateBean;
import com.alveno.salesman.utils.ChannelUtils;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.FormatUtils;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the home, performance, commission and settings screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Joins the year, month, first day and last day into one string so a failing assertion shows
     * the whole month at once.
     */
    private static void assertMonth(DateBean month, String year, String number, String first, String last) {
        assertEquals(year + "/" + number + " " + first + ".." + last,
                month.year + "/" + month.month + " " + month.theFirstDay + ".." + month.theLastDay);
    }

    @Test
    public void monthSteppingCrossesYearsAndEndsOnTheMonthsLastDay() {
        // An offset of 1 from December rolls into January of the next year and -1 from January
        // into December of the year before. The last day follows leap years: 29 for February in a
        // leap year, 28 otherwise. A null year gives null.
        assertMonth(CommonUtils.getMonthRange("2023", "12", 1), "2024", "1", "2024-01-01", "2024-01-31");
        assertMonth(CommonUtils.getMonthRange("2024", "1", -1), "2023", "12", "2023-12-01", "2023-12-31");
        assertMonth(CommonUtils.getMonthRange("2024", "2", 0), "2024", "2", "2024-02-01", "2024-02-29");
        assertMonth(CommonUtils.getMonthRange("2023", "3", -1), "2023", "2", "2023-02-01", "2023-02-28");
        assertNull(CommonUtils.getMonthRange(null, "3", 0));
    }

    @Test
    public void moneyPhoneAndCacheSizesAreFormatted() {
        // Money keeps two decimals, and 0.125 becomes 0.12 rather than 0.13; formatAbsMoney drops
        // the sign and treats an empty string as zero.
        assertEquals("1234.50", CommonUtils.formatMoney(1234.5));
        assertEquals("0.12", CommonUtils.formatMoney(0.125));
        assertEquals("3.50", CommonUtils.formatAbsMoney(-3.5));
        assertEquals("0.00", CommonUtils.formatAbsMoney(""));
        // maskMobile trims the number and hides the middle four digits of an 11-digit number; the
        // 7-digit number comes back unchanged.
        assertEquals("138****5678", CommonUtils.maskMobile(" 13812345678 "));
        assertEquals("1234567", CommonUtils.maskMobile("1234567"));
        // formatSize shows anything under 1024 bytes as 0KB and otherwise shows two decimals in KB
        // or MB, e.g. 1536 bytes gives 1.50KB.
        assertEquals("0KB", SettingActivity.formatSize(1023));
        assertEquals("1.50KB", SettingActivity.formatSize(1536));
        assertEquals("5.00MB", SettingActivity.formatSize(5 * 1024 * 1024));
    }

    @Test
    public void dateTimeInAnotherFormCountsAsNow() {
        long before = System.currentTimeMillis();
        // A string that is not in the expected form falls back to the current time, so the result
        // is at least the time read before the call.
        assertTrue(FormatUtils.parseDateTimeOrNow("2024-05-01T10:00:00") >= before);
    }

    @Test
    public void imagesWithoutAnAddressKeepTheViewOrShowThePlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView avatar = new ImageView(context);
        avatar.setImageResource(R.drawable.icon_mine);
        Drawable shown = avatar.getDrawable();
        // An empty address leaves the circle view's drawable as it was, while the placeholder
        // variant still sets the given placeholder.
        ImageLoader.loadCircle(context, "", avatar);
        assertEquals(shown, avatar.getDrawable());
        ImageView photo = new ImageView(context);
        ImageLoader.loadPlaceholder(context, "", R.drawable.icon_mine, photo);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void channelIsKeptUnderItsKeyAndAStoredOneWins() {
        Context context = RuntimeEnvironment.getApplication();
        // The first read stores the channel under distribute_channel_key, and a value already
        // stored there is returned in place of any other.
        String channel = ChannelUtils.getChannel(context);
        assertEquals(channel, SharedPreferencesHelper.getString(context, "distribute_channel_key"));
        SharedPreferencesHelper.putString(context, "distribute_channel_key", "store7");
        assertEquals("store7", ChannelUtils.getChannel(context));
    }
}
