// Stand-in for AMap Navigation's AMapNaviView: a blank FrameLayout (no map is drawn) that takes the lifecycle
// calls (resume and pause are only logged) and reports onNaviViewLoaded to its listener once created.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private static final String TAG = "AMapNaviView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onNaviViewLoaded();
            }
        });
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        Log.i(TAG, "resumed");
    }

    public void onPause() {
        Log.i(TAG, "paused");
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
