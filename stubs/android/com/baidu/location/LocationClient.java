// Stand-in for the Baidu location SDK, written for this project.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location setting: the Java system property "stub.location" = "latitude,longitude,address text"
 * (bd09ll degrees, e.g. "31.230416,121.473701,上海市黄浦区示例路88号"); without the address part a fix
 * has no address. Unset or empty, DEFAULT_LOCATION is used. The setting is read for every fix.
 * After start() a fix goes to the registered listeners on the main thread, then again every scan
 * span milliseconds when the option's scan span is 1000 or more, until stop().
 */
public class LocationClient {
    public static final String LOCATION_PROPERTY = "stub.location";
    public static final String DEFAULT_LOCATION = "31.230416,121.473701,上海市黄浦区示例路88号";
    private static final float ACCURACY_METRES = 30f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = readFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(deliverFix);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverFix);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * A fix comes from the property, not from the device, and its radius is always 30 metres; the
     * real client gets it by positioning and reports a varying radius.
     */
    private BDLocation readFix() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            setting = DEFAULT_LOCATION;
        }
        String[] parts = setting.split(",", 3);
        double latitude = Double.parseDouble(parts[0].trim());
        double longitude = Double.parseDouble(parts[1].trim());
        String address = parts.length > 2 && option.isNeedAddress ? parts[2].trim() : null;
        String describe = address != null && option.isNeedLocationDescribe ? "在" + address + "附近" : null;
        return new BDLocation(latitude, longitude, ACCURACY_METRES, address, describe);
    }
}
