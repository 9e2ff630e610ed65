package com.alveno.salesman.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class SystemUtils {

    public static final String TAG = "SystemUtils";

    /**
     * Returns true if screen is landscape
     * 
     * @param context
     * @return
     */
    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return Configuration.ORIENTATION_LANDSCAPE == orientation;
    }

    /**
     * Tablet layouts are not distinguished; always returns false.
     * 
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        // Because this returns false, getScreenWidthDp never takes its getMinScreenSize branch.
        return false;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
      }

    public static boolean isLargeScreen(Context context) {
        // Compares the masked size class, so both LARGE and XLARGE count.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
      }
    
    public static String getDeviceId(Context context){
        TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // Needs the READ_PHONE_STATE permission.
        return TelephonyMgr.getDeviceId();
    }
    /**
     * 获取设备型号
     * return
     */
    public static String getDeviceModel(){
    	
    	return android.os.Build.MODEL;
    }

    public static int getSdkVersion(){
    	return android.os.Build.VERSION.SDK_INT;
    }
    public static String getReleaseVersion(){
    	return android.os.Build.VERSION.RELEASE;
    }
  //获取SDCard是否挂在
    public static boolean isExternalStorageMounted() {
    	return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    public static boolean isExternalStorageReadOnly() {
    	return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }
    
    //获取可用内存
    public static String getAvailMemory(Context c) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存 
        return Formatter.formatFileSize(c, mi.availMem);// 将获取的内存大小规格化
    }
    
    /**
     * Returns 0 when the setting cannot be read. Platform values run from 0 to 255.
     */
    public static int getScreenBrightness(Activity activity) {
    	int value = 0;
        ContentResolver cr = activity.getContentResolver();
        try {
                value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
                e.printStackTrace();
        }
        return value;
    }	
    
  //获取设备屏幕宽高
    public static HashMap<String,Integer> getScreenSizeMap(Context c) {
        DisplayMetrics dm = c.getApplicationContext().getResources().getDisplayMetrics();
        
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        
        HashMap<String,Integer> map = new HashMap<String, Integer>();
        map.put("w", screenWidth);
        map.put("h", screenHeight);
        return map;
    }
    
    public static int getMinScreenSize(Context context){
    	// Adds 64 px to the smaller side, so 1080x1920 gives 1144.
    	return Math.min(getScreenWidth(context),getScreenHeight(context)) + 64;
    }

    public static String getScreenResolution(Context context){
    	Map<String,Integer> map = getScreenSizeMap(context);
    	return map.get("w") + "x" + map.get("h");
    }
    
    //获取屏幕宽度
    public static int getScreenWidth(Context context){
    	DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
    	return dm.widthPixels;
    }
    
    //获取屏幕高度
    public static int getScreenHeight(Context context){
    	DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
    	return dm.heightPixels;
    }
    
    /**
     * Returns the screen width in dp, or the minimum screen size for a
     * tablet in landscape.
     */
    public static int getScreenWidthDp(Context context) {
        // Pixel width divided by density, truncated: 1080 px at density 3.0 gives 360 dp.
        return isTablet(context) && isLandscape(context) ? getMinScreenSize(context)
                : (int) (getScreenWidth(context) / context.getResources().getDisplayMetrics().density);
    }
    
    public static int getDimensionPixelSize(Context context,int resId){
    	return (int) context.getResources().getDimension(resId);
    }
    
    public static String getPatchDirectory(Context context) {
    	// Built under primary external storage. Nothing here checks the mount state or creates the
    	// directory.
    	String downloadDir = "/Android/data/" + context.getPackageName() + "/patch/";
		return Environment.getExternalStorageDirectory().getPath() + downloadDir;
	}
    
    /**
     * Converts dp to px.
     *
     * @param context a Context to access the application's resources.
     * @param dp      the amount of dp to be converted to px.
     * @return the amount of px equivalent to dp.
     */
    public static int dpToPx(final Context context, final float dp) {
        // The cast truncates: 1.5 dp at density 3.0 is 4.5, which gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    /**
     * Converts px to dp.
     *
     * @param context a Context to access the application's resources.
     * @param px      the amount of px to be converted to dp.
     * @return the amount of dp equivalent to px.
     */
    public static int pxToDp(final Context context, final float px) {
        // The factor is densityDpi / 160. At 480 dpi, 100 px gives 33 dp after truncation.
        return (int) (px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
