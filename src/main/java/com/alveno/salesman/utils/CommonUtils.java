/*
 * Static helpers used across the app: click debouncing, month-range date math, package version
 * lookups, money, date and duration formatting, list joining, phone masking, device and network
 * checks, BigDecimal-based arithmetic, and runtime permission handling. The methods are
 * independent except that formatAbsMoney(String) delegates to formatAbsMoney(double) and
 * requestPermissionsIfNeeded builds its request from getDeniedPermissions. The only shared state
 * is lastClickTime, read and written inside the synchronized isFastClick.
 */
package com.alveno.salesman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.home.bean.DateBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CommonUtils {
    /**
     * Time in milliseconds of the last click isFastClick accepted; it starts at 0 and changes only
     * when a click is judged slow.
     */
    private static long lastClickTime;

    /**
     * 判断是否是快速点击
     */
    public synchronized static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // A fast click does not move lastClickTime, so a burst is measured from its first accepted
        // tap: after a tap accepted at time t, taps at t+500 and t+900 give true and then false.
        if (currentTime - lastClickTime < 800) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * 按月份偏移计算起止日期
     */
    public static DateBean getMonthRange(String year, String month, int offset) {

        DateBean dateBean = null;

        // Null year or month gives null; otherwise a DateBean is always returned, with its fields
        // left unset if parsing fails.
        if (year == null || month == null) {

            return null;
        }

        // The first day of the given month, for example month "3" gives "Y-3-1"; the default
        // lenient SimpleDateFormat accepts one-digit months and days.
        String time = year + "-" + month + "-" + "1";

        dateBean = new DateBean();

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar firstCal = Calendar.getInstance();
            Calendar lastCal = Calendar.getInstance();

            firstCal.setTime(sdf.parse(time));
            // theFirstDay is the first of the month shifted by offset, so offset -1 from month 3
            // gives the first of month 2.
            firstCal.add(Calendar.MONTH, offset);

            lastCal.setTime(sdf.parse(time));
            lastCal.set(Calendar.DAY_OF_MONTH, 1);

            // lastCal starts from the unshifted month: offset 1 gives the last day of the next
            // month, 0 gives the last day of the given month, and -1 steps back one day to the
            // last day of the previous month. Any other offset leaves lastCal on the first of the
            // given month.
            switch (offset) {

                case 1:

                    lastCal.add(Calendar.MONTH, 2);
                    lastCal.add(Calendar.DAY_OF_MONTH, -1);
                    break;

                case 0:

                    lastCal.add(Calendar.MONTH, 1);
                    lastCal.add(Calendar.DAY_OF_MONTH, -1);
                    break;

                case -1:

                    lastCal.add(Calendar.DAY_OF_MONTH, offset);
                    break;
            }

            dateBean.theFirstDay = sdf.format(firstCal.getTime());
            dateBean.theLastDay = sdf.format(lastCal.getTime());

            // Year and month follow the shifted start, and Calendar.MONTH is zero-based, hence the
            // +1; the month has no leading zero.
            dateBean.year = "" + firstCal.get(Calendar.YEAR);
            dateBean.month = "" + (firstCal.get(Calendar.MONTH) + 1);


        } catch (Exception e) {

            // On a parse failure the trace is printed and the partly filled bean is still
            // returned.
            e.printStackTrace();
        }

        return dateBean;
    }

    /**
     * Walks every installed package for an exact name match; a null context or no match gives -1.
     */
    public static int getVersionCodeOfPackage(Context context, String packageName) {
        if (context != null) {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packageInfos) {
                if (info.packageName.equals(packageName)) {
                    return info.versionCode;
                }
            }
        }
        return -1;
    }

    /**
     * 返回版本号
     */
    public static int getVersionCode(Context context) {
        // Reads this app's own package info; versionCode stays 0 if the lookup throws
        // NameNotFoundException.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        int versionCode = 0;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            String version = pi.versionName;
            versionCode = pi.versionCode;
            System.out.println(versionCode + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    public static String getVersionDisplay(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            // The localized version_name string is prefixed to versionName; any exception gives
            // "".
            return context.getString(R.string.version_name) + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return true 有网络; false 无网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, such as from a null active network, leaves the result false.
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getAllNetworkInfo() != null) {
                result = connectivity.getActiveNetworkInfo().isConnected();
            } else {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 截取最后一个冒号之前的内容
     */
    public static String getBeforeColon(String astPrompt) {
        String ast = "";
        if (TextUtils.isEmpty(astPrompt)) {
            return "";
        } else {
            int len = astPrompt.length();
            // Cuts at the last colon, so "a:b:c" gives "a:b"; text with no colon comes back whole.
            if (astPrompt.contains(":")) {
                ast = astPrompt.substring(0, astPrompt.lastIndexOf(":"));
            } else {
                ast = astPrompt.substring(0, len);
            }
            return ast;
        }

    }

    /**
     * 弹出或关闭软键盘
     *
     * @param view
     * @param open 弹出
     */
    public static void toggleSoftInput(EditText view, boolean open) {
        // Showing targets the view itself, while hiding needs the view's window token.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open)
            imm.showSoftInput(view, 0);
        else
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The pattern always prints two decimals with no grouping and at least one integer digit:
     * 3.456 gives "3.46" and 0.5 gives "0.50".
     */
    public static String formatMoney(double price) {
        DecimalFormat df = new DecimalFormat("############0.00");
        return df.format(price);
    }

    public static String formatAbsMoney(double price) {
        // The sign is dropped before formatting, so -12.3 gives "12.30".
        price = Math.abs(price);
        DecimalFormat df = new DecimalFormat("############0.00");
        return df.format(price);
    }

    public static String formatAbsMoney(String price) {
        return formatAbsMoney(FormatUtils.parseDoubleOrZero(price));
    }

    public static String formatMoneyString(String priceStr) {
        double price = 0;
        // Null or empty text gives "0.00". Unparseable text is swallowed, leaving price 0, which
        // also formats as "0.00".
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Double.parseDouble(priceStr);
            } catch (Exception e) {

            }
            DecimalFormat df = new DecimalFormat("############0.00");
            return df.format(price);
        } else {
            return "0.00";
        }
    }

    /**
     * dataList must not be null. A comma is appended after each item, then the last one is cut:
     * ["a","b"] gives "a,b", and an empty list gives "".
     */
    public static String joinWithComma(List<String> dataList) {
        String ids = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            sb.append(dataList.get(i) + ",");
        }
        ids = new String(sb);
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.lastIndexOf(","));
        } else {
            return "";
        }
        return ids;
    }

    /**
     * mobile must not be null, since trim runs first. Text shorter than 8 characters comes back as
     * is; otherwise characters 3 to 6 are masked, so "12345678901" gives "123****8901".
     */
    public static String maskMobile(String mobile) {
        mobile = mobile.trim();
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        if (mobile.length() < 8) {
            return mobile;
        }

        return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
    }

    /**
     * 是否有摄像头
     */
    public static boolean hasCamera(Context context) {
        // True if either camera feature is declared. Below Gingerbread it is assumed true;
        // otherwise Camera.getNumberOfCameras decides.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
            return true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            return true;
        if (Camera.getNumberOfCameras() > 0)
            return true;
        return false;
    }

    public static boolean isNotPhoneDevice() {
        // Uses the application context from App; true only for PHONE_TYPE_NONE, a device with no
        // telephony radio.
        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        int type = telephonyManager.getPhoneType();
        return type == TelephonyManager.PHONE_TYPE_NONE;

    }

    /**
     * 将yyyy-MM-dd HH:mm:ss->yyyy年MM月dd日 HH:mm
     */
    public static String formatDateTimeChinese(String date) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            // On a ParseException the input string is returned unchanged. Otherwise the seconds
            // are dropped, so a time of "14:05:09" becomes "14:05".
            date = sdf3.format(sdf2.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss->yyyy-MM-dd
     */
    public static String formatDateOnly(String date) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Same fallback as above: input that does not parse is returned unchanged.
            date = sdf3.format(sdf2.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * duration is a millisecond count in decimal text, and Long.parseLong throws
     * NumberFormatException on anything else. Seconds are dropped: 5400000 gives "1小时30分钟" and
     * 3600000 gives "1小时". Under an hour at least one minute is shown, so 30000 gives "1分钟".
     */
    public static String formatDuration(String duration) {
        long oneHourMil = 60 * 60 * 1000;
        long oneMinuteMil = 60 * 1000;

        long time = Long.parseLong(duration);

        long hour = time / oneHourMil;
        long minute = (time - oneHourMil * hour) / oneMinuteMil;

        String result = "";

        if (hour > 0) {
            if (minute > 0) {
                result = hour + "小时" + minute + "分钟";
            } else {
                result = hour + "小时";
            }
        } else {
            if (minute == 0) {
                minute = 1;
            }
            result = minute + "分钟";
        }
        return result;
    }

    /**
     * Each item is appended through its toString, with the separator only between items: [1,2,3]
     * with ';' gives "1;2;3". A null or empty list gives "".
     */
    public static String joinList(List dataList, char spliter) {

        String ids = "";

        if (dataList != null && !dataList.isEmpty()) {

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < dataList.size(); i++) {
                sb.append(dataList.get(i));
                if (i < dataList.size() - 1) {
                    sb.append(spliter);
                }
            }
            ids = sb.toString();
        }
        return ids;
    }

    /**
     * Replaces every 'T' with a space, so "…T10:00:00" becomes "… 10:00:00"; null or empty text is
     * returned as is.
     */
    public static String replaceTWithSpace(String content) {

        if (TextUtils.isEmpty(content)) {
            return content;
        }
        if (!content.contains("T")) {
            return content;
        }
        return content.replace("T", " ");
    }

    public static double add(double d1, double d2) {
        // Going through Double.toString gives BigDecimal the shortest decimal form. So add(0.1,
        // 0.2) is 0.3, not 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Uses the same string-based conversion as add, so subtract(1.0, 0.9) is 0.1 and not
     * 0.09999999999999998, and multiply(1.1, 3) is 3.3.
     */
    public static double subtract(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiply(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divide(double d1, double d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // The quotient is rounded half-up to scale digits: divide(2, 3, 2) gives 0.67. A d2 of 0
        // throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 检测权限，当权限未完全授权时询问用户是否授权
     *
     * @param requestCode
     * @param permissions
     * @return 返回完全授权结果
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, int requestCode, String... permissions) {

        // Returns true without prompting when nothing needs asking. Otherwise it fires an
        // asynchronous request for the listed permissions and returns false; the answer reaches
        // the activity's onRequestPermissionsResult under requestCode.
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            String[] deniedPermissionsArray = deniedPermissions
                    .toArray(new String[deniedPermissions.size()]);
            ActivityCompat.requestPermissions(activity, deniedPermissionsArray, requestCode);
            return false;
        } else {
            return true;
        }

    }


    /**
     * @param permissions
     * @return 未授权或需要说明理由的权限
     */
    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();

        for (String permission : permissions) {
            // A permission is listed if it is not granted, or if it is granted but
            // shouldShowRequestPermissionRationale still returns true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            } else {
                if( ActivityCompat.shouldShowRequestPermissionRationale(activity,permission)){
                        deniedPermissions.add(permission);
                }
            }
        }

        return deniedPermissions;
    }


    /**
     * 是否全都授权
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty results array counts as all granted.
        boolean returnval = true;

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                returnval = false;
            }
        }
        return returnval;
    }


}
