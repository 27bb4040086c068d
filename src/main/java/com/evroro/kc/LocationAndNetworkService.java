/*
 * Registers one receiver for connectivity and location-provider broadcasts in onCreate and
 * unregisters it in onDestroy. Each broadcast rereads the state through LocationAndNetworkUtil and
 * compares it with the last value seen, so an event is sent only on an on-to-off change. onBind
 * returns null, so the service cannot be bound.
 */
package com.evroro.kc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.evroro.kc.event.CloseGPSEvent;
import com.evroro.kc.event.CloseNetEvent;
import com.evroro.kc.util.LocationAndNetworkUtil;
import com.evroro.kc.util.RxBus;

/**
 * Watches the network connection and the GPS provider while the app runs, and posts CloseNetEvent
 * or CloseGPSEvent when one of them goes off.
 */
public class LocationAndNetworkService extends Service {

    /**
     * Last states seen, seeded in onCreate and updated only in onReceive, which runs on the main
     * thread for a receiver registered without a handler.
     */
    private boolean netEnabled;
    private boolean gpsEnabled;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean enabled = LocationAndNetworkUtil.isNetworkEnabled(context);
                // Example: on then off sends CloseNetEvent once. A second off broadcast finds
                // netEnabled already false and sends nothing, and off to on sends nothing.
                if (netEnabled && !enabled) {
                    RxBus.get().send(new CloseNetEvent());
                }
                netEnabled = enabled;
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                boolean enabled = LocationAndNetworkUtil.isGpsEnabled(context);
                if (gpsEnabled && !enabled) {
                    RxBus.get().send(new CloseGPSEvent());
                }
                gpsEnabled = enabled;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Seeded from the real state before registering. Left at the default false, an on-to-off
        // change in the first broadcast would be missed.
        netEnabled = LocationAndNetworkUtil.isNetworkEnabled(this);
        gpsEnabled = LocationAndNetworkUtil.isGpsEnabled(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
