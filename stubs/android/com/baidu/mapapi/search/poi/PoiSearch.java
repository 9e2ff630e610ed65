// Stand-in for the Baidu search SDK, written for this project.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Searches the places in pois.txt beside this class: a place matches when its name or address
 * contains the keyword (ignoring case) and it lies within the radius of the given point. The
 * nearest come first, at most pageCapacity of them. Each search answers once, on the main thread.
 */
public class PoiSearch {
    private static List<PoiInfo> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Matching here is a plain substring test on name or address, limited to the radius, over the
     * bundled pois.txt list. Baidu's PoiSearch sends the query to Baidu's online place search
     * instead. The sortType option is ignored, and results always come nearest first.
     */
    public void searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        String keyword = option.keyword.toLowerCase(Locale.ROOT);
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo place : loadPlaces()) {
            boolean named = place.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || place.address.toLowerCase(Locale.ROOT).contains(keyword);
            if (named && DistanceUtil.getDistance(center, place.location) <= option.radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo first, PoiInfo second) {
                return Double.compare(DistanceUtil.getDistance(center, first.location),
                        DistanceUtil.getDistance(center, second.location));
            }
        });
        final PoiResult result = new PoiResult(found.isEmpty() ? null
                : new ArrayList<PoiInfo>(found.subList(0, Math.min(option.pageCapacity, found.size()))));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    /** Later results are no longer delivered. */
    public void destroy() {
        listener = null;
    }

    private static synchronized List<PoiInfo> loadPlaces() {
        if (places == null) {
            InputStream in = PoiSearch.class.getResourceAsStream("pois.txt");
            if (in == null) {
                throw new IllegalStateException("pois.txt is not on the class path beside PoiSearch");
            }
            List<PoiInfo> loaded = new ArrayList<PoiInfo>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.trim().isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] fields = line.split("\t");
                        PoiInfo place = new PoiInfo();
                        place.name = fields[0];
                        place.address = fields[1];
                        place.location = new LatLng(Double.parseDouble(fields[2]), Double.parseDouble(fields[3]));
                        loaded.add(place);
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read pois.txt", e);
            }
            places = loaded;
        }
        return places;
    }
}
