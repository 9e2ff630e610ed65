/*
 * Turns server date strings and numbers into display text and parses dates into epoch
 * milliseconds. Dates arrive as yyyy-MM-dd'T'HH:mm:ss, as yyyy-MM-dd HH:mm:ss, or with slashes.
 * normalizeDate and normalizeDateTime rewrite them into the patterns of the shared static
 * SimpleDateFormat instances, which parseShortDate, parseDateTime, getDateLevel and secondsBetween
 * then use. The date parsers fall back to 0 or the current time instead of throwing, but the
 * splitting methods index into split results and throw on malformed input.
 */
package com.alveno.salesman.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Always two decimals and at least one integer digit: 3.14159 gives "3.14" and 0.5 gives
     * "0.50".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" value; an empty value, or one in another form, yields the
     * current time.
     */
    public static long parseDateTimeOrNow(String date) {
        long time;
        if (TextUtils.isEmpty(date)) {
            time = System.currentTimeMillis();
        } else {
            // With a ParsePosition, a failed parse returns null instead of throwing, which
            // triggers the fallback to now; trailing text such as ".123" after the seconds is
            // ignored.
            ParsePosition position = new ParsePosition(0);
            Date parsed = dateTimeFormat.parse(date, position);
            time = parsed == null ? System.currentTimeMillis() : parsed.getTime();
        }
        return time;
    }

    public static String nullToEmpty(String s) {
        // The literal text "null" is also treated as empty.
        return TextUtils.isEmpty(s) || "null".equals(s) ? "" : s;
    }

    public static String formatDateTime(String date, boolean needTime) {
        String str = "";
        if (TextUtils.isEmpty(date)) {
            return str;
        }

        // Only the 'T' form is reformatted; any other non-empty string comes back unchanged.
        if (date.contains("T")) {
            String[] strings = date.split("T");
            String[] splitDate = strings[0].split("-");
            String year = splitDate[0];
            String month = splitDate[1];
            String day = splitDate[2];
            if (needTime) {
                // YYYY-MM-DDThh:mm:ss gives "YY/MM/DD", a newline and "hh:mm:ss" with needTime,
                // and "YYYY/MM/DD/" without it. The date must have three dash parts and the time
                // at least eight characters, or this throws.
                String time = strings[1].substring(0, 8);
                str = year.substring(2, 4) + "/" + month + "/" + day + "\n" + time;
            } else {
                str = year + "/" + month + "/" + day + "/";
            }
        } else {
            str = date;
        }

        return str;
    }

    /**
     * The returned array stays all null for empty input or input with neither 'T' nor a space, so
     * callers must handle null slots.
     */
    public static String[] formatChineseDate(String date, boolean needTime) {
        String[] split = new String[3];
        if (TextUtils.isEmpty(date)) {
            return split;
        }
        if (!date.contains("T") && !date.contains(" ")) {
            return split;
        }

        String[] strings;
        if (date.contains("T")) {
            strings = date.split("T");
        } else {
            strings = date.split(" ");
        }
        String[] splitDate = strings[0].split("-");
        String year = splitDate[0];
        String month = splitDate[1];
        String day = splitDate[2];
        // With needTime, the slots hold "YYYY年MM月", "MM-DD" and "hh:mm:ss". Otherwise only slot 0
        // is filled, with "YYYY年MM月DD日".
        if (needTime) {
            String time = strings[1].substring(0, 8);
            split[0] = year.substring(0, 4) + "年" + month + "月";
            split[1] = month + "-" + day;
            split[2] = time;
        } else {
            split[0] = year.substring(0, 4) + "年" + month + "月" + day + "日";
        }
        return split;
    }

    /**
     * Takes either '/' or '-' in the date part and returns a two-digit year, the month and the
     * day: YYYY/MM/DD hh:mm gives {YY, MM, DD}.
     */
    public static String[] splitShortDate(String date) {
        String[] split = new String[3];
        if (TextUtils.isEmpty(date)) {
            return split;
        }
        if (!date.contains("T") && !date.contains(" ")) {
            return split;
        }

        String[] strings;
        if (date.contains("T")) {
            strings = date.split("T");
        } else {
            strings = date.split(" ");
        }

        String s = strings[0];
        String[] splitDate = null;
        if (s.contains("/")) {
            splitDate = s.split("/");
        } else {
            splitDate = s.split("-");
        }
        String year = splitDate[0];
        String month = splitDate[1];
        String day = splitDate[2];
        split[0] = year.substring(2, 4);
        split[1] = month;
        split[2] = day;

        return split;
    }

    public static String formatPrice(double price) {
        return decimalFormat.format(price);
    }

    public static String formatPriceString(String str) {
        // Null or non-numeric text makes parseDouble throw; parseDoubleOrZero is the lenient
        // alternative.
        double price = Double.parseDouble(str);
        return decimalFormat.format(price);
    }

    /**
     * 获取年份
     *
     * @param education_order
     */
    public static String extractYear(String education_order) {
        String ret = "";
        if (TextUtils.isEmpty(education_order)) {

        } else {
            if (education_order.contains("/")) {
                education_order = education_order.replace("/", "");
            }
            // Slashes are removed first and then at most four characters are kept, so YYYY/MM
            // gives YYYY, and a value of three characters or fewer is returned whole.
            ret = education_order.substring(0, education_order.length() > 3 ? 4 : education_order.length());
        }
        return ret;
    }


    public static Double parseDoubleOrZero(String s) {
        double d = 0d;
        try {
            // Every exception is caught, including the one from null input, so null, empty or
            // non-numeric text gives 0.
            d = Double.parseDouble(s);
        } catch (Exception e) {

        }
        return d;
    }

    public static TextView highlightRange(TextView tv, int start, int end, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
            // Grey covers the whole text and red is layered over [start, end); indexes outside the
            // text make setSpan throw.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fc4b4e")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(sp, TextView.BufferType.SPANNABLE);
        }
        return tv;
    }

    public static String formatMonthDay(String date) {
        String day = null;
        if (date == null) {
            day = "";
        } else {
            // Turns the MM-DD slot into MM月DD日 and drops one leading zero from the month, so 05-06
            // becomes "5月06日". Input without 'T' or a space leaves that slot null, and replace
            // then throws.
            day = formatChineseDate(date, true)[1].replace("-", "月") + "日";
            if (day.startsWith("0")) {
                day = day.substring(1, day.length());
            }
        }
        return day;
    }

    /**
     * Compares the day of orderDate against the boundaries in order. Anything before two gives 0,
     * so the check against one never changes the result. A date on or after two but before three
     * gives 1, before four gives 2, and anything later gives 3. Unparseable dates count as 0 ms.
     */
    public static int getDateLevel(String orderDate, String one, String two, String three, String four) {
        orderDate = normalizeDate(orderDate);
        long time = FormatUtils.parseShortDate(orderDate);
        one = normalizeDate(one);
        long oneL = FormatUtils.parseShortDate(one);
        two = normalizeDate(two);
        long twoL = FormatUtils.parseShortDate(two);
        three = normalizeDate(three);
        long threeL = FormatUtils.parseShortDate(three);
        four = normalizeDate(four);
        long fourL = FormatUtils.parseShortDate(four);
        int index = 0;
        if (time <= oneL) {//一档
            index = 0;
        } else if (time < twoL) {//一档
            index = 0;
        } else if (time < threeL) {//二档
            index = 1;
        } else if (time < fourL) {//三档
            index = 2;
        } else {//四档
            index = 3;
        }
        return index;
    }

    public static long parseShortDate(String date) {
        long l = 0;
        // Null, empty or non-yyyy-MM-dd text yields 0.
        if (date == null || "".equals(date)) return 0;
        try {
            l = dateFormat.parse(date).getTime();
        } catch (ParseException e) {

        }
        return l;
    }

    public static long parseDateTime(String date) {
        long l = 0;
        if (date == null || "".equals(date)) return 0;
        try {
            l = dateTimeFormat.parse(date).getTime();
        } catch (ParseException e) {

        }
        return l;
    }

    /**
     * Keeps only the part before 'T' or the first space and turns slashes into dashes, so
     * YYYY/MM/DD hh:mm:ss becomes YYYY-MM-DD. Null becomes "", which parseShortDate maps to 0.
     */
    public static String normalizeDate(String date) {
        if (date == null) return "";
        if (date.contains("T") || date.contains(" ")) {
            if (date.contains("T")) {
                date = date.split("T")[0];
            } else {
                date = date.split(" ")[0];
            }
        }
        if (date.contains("/")) {
            date = date.replace("/", "-");
        }
        return date;
    }

    /**
     * Replaces 'T' with a space, cuts fractional seconds at the first '.', and turns slashes into
     * dashes to match dateTimeFormat.
     */
    public static String normalizeDateTime(String date) {
        if (date == null) return "";
        if (date.contains("T")) {
            date = date.replace("T", " ");
        }
        if (date.contains(".")) {
            date = date.split("\\.")[0];
        }
        if (date.contains("/")) {
            date = date.replace("/", "-");
        }
        return date;
    }

    public static long secondsBetween(String byDateTime, String takeDateTime) {
        byDateTime = normalizeDateTime(byDateTime);
        takeDateTime = normalizeDateTime(takeDateTime);
        // Returns take minus by in whole seconds. A side that fails to parse counts as 0, so the
        // result is then very large rather than an error.
        return (parseDateTime(takeDateTime) - parseDateTime(byDateTime)) / 1000;
    }

    public static boolean isNotBlank(String str) {
        // Trimming makes whitespace-only text count as blank, the exact opposite of isBlank.
        return str != null && !"".equals(str.trim());
    }

    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    public static String toChineseDate(String svDate) {
        String ret = svDate;
        // Only a YYYY-MM-DD value followed by a space is converted, to "YY年MM月DD日". Anything else
        // comes back unchanged, and null input throws here.
        if (svDate.contains(" ")) {
            String date = svDate.split(" ")[0];
            if (date.contains("-")) {
                String[] split = date.split("-");
                if (split.length == 3) {
                    ret = (split[0].length() == 4 ? split[0].substring(2) : split[0]) + "年" + split[1] + "月" + split[2] + "日";
                }
            }
        }
        return ret;
    }
}
