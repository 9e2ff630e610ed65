/*
 * Finds a distribution channel name for the app. It first checks shared preferences, then scans
 * the installed APK's zip entries for a marker file under META-INF and parses the name from that
 * file's name. The APK result is cached in a static field for the process, and getChannel writes
 * it to preferences, so later calls skip the scan.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道
 */
public class ChannelUtils {
    private static final String TAG = "SysUtils";

    private static final String UNKNOWN_CHANNEL = "unknown";
    private static final String CHANNEL_KEY = "distribute_channel_key";
    private static final String CHANNEL_FILE_PREFIX = "META-INF/zhtxchannel";
    private static final String APP_PREFIX = "zhtx";
    /**
     * Set once by readChannelFromApk, including the "unknown" fallback, so a failed scan is not
     * retried in this process.
     */
    private static String cachedChannel = null;

    @SuppressWarnings("resource")
    private static String readChannelFromApk(Context context) {
        if (cachedChannel == null) {
            String channel = "";
            //从apk包中获取
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;

            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    // Only the first matching entry is used; the entry's name carries the channel
                    // and its content is not read.
                    if (entryName.startsWith(CHANNEL_FILE_PREFIX)) {
                        channel = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Everything after the first underscore is the channel. For example,
            // "META-INF/zhtxchannel_abc_1" yields "abc_1". No match leaves channel empty, which
            // splits to one part and gives "unknown".
            String[] split = channel.split("_");
            if (split != null && split.length >= 2) {
                cachedChannel = channel.substring(split[0].length() + 1);
            } else {
                cachedChannel = UNKNOWN_CHANNEL;
            }
        }
        return cachedChannel;
    }

    //对外将需要获取渠道的调用方法封装为静态公开方法，传入context即可获得渠道号
    public final static String getChannel(Context context) {
        // The stored value wins over the APK. Because "unknown" is also stored, the APK is not
        // rescanned once anything has been saved.
        String channel = SharedPreferencesHelper.getString(context, CHANNEL_KEY);
        if (TextUtils.isEmpty(channel)) {
            channel = readChannelFromApk(context);
            SharedPreferencesHelper.putString(context, CHANNEL_KEY, channel);
        }
        return channel;
    }

}
