// Stand-in for AMap Navigation's AMapNavi: no guidance. It reports onInitNaviSuccess to each listener, and
// calculateDriveRoute logs the route and reports onCalculateRouteSuccess to every listener, on the main looper;
// startNavi and stopNavi are only logged.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static final String TAG = "AMapNavi";
    private static AMapNavi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<NaviLatLng> route = new ArrayList<>();

    private AMapNavi() {
    }

    /**
     * This stub ignores the context; the real AMapNavi uses it to set up its navigation engine.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** The engine is ready at once: each new listener hears onInitNaviSuccess on the main looper. */
    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onInitNaviSuccess();
            }
        });
    }

    /** Bit flags of the preferences; avoiding and preferring highways at once is contradictory. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway exclude each other");
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /** The route is start, way points, end; without an end point nothing is calculated. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (to == null || to.isEmpty()) {
            return false;
        }
        route.clear();
        if (from != null && !from.isEmpty()) {
            route.add(from.get(0));
        }
        if (wayPoints != null) {
            route.addAll(wayPoints);
        }
        route.add(to.get(to.size() - 1));
        Log.i(TAG, "route " + route + " strategy " + strategy);
        // Any call with an end point is reported as a success here; the real engine calls
        // onCalculateRouteFailure when no route is found, which this stub never does.
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public boolean startNavi(int naviType) {
        if (route.isEmpty()) {
            return false;
        }
        Log.i(TAG, "start navi type " + naviType);
        return true;
    }

    public void stopNavi() {
        Log.i(TAG, "stop navi");
    }

    public void destroy() {
        route.clear();
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
