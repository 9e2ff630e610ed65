// Stand-in for the Umeng share SDK, written for this project.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
