/*
 * Stands in for the Google Play services location client, which only works through the Play
 * services app. It hands the work on to the platform android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long intervalMillis;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    /**
     * LocationManager takes no fastest interval, so it is not kept: fixes come no sooner than the
     * interval.
     */
    public LocationRequest setFastestInterval(long fastestIntervalMillis) {
        return this;
    }

    /**
     * High accuracy asks for satellite fixes, any other priority for network ones.
     */
    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    long intervalMillis() {
        return intervalMillis;
    }
}
