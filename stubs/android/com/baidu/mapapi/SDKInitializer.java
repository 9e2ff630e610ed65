// Stand-in for the Baidu map SDK, written for this project.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing here, where the real call sets up the map SDK.
     */
    public static void initialize(Context context) {
    }
}
