/*
 * Answers two yes-or-no questions about the device from Android system services; a missing service
 * counts as no.
 */
package com.evroro.kc.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LocationAndNetworkUtil {

    /**
     * Whether the GPS location provider is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on still gives false.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether there is an active, connected network.
     */
    public static boolean isNetworkEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No default network gives null, and a network that is still connecting is not connected;
        // both give false.
        return info != null && info.isConnected();
    }
}
