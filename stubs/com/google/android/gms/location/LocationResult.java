/*
 * Stands in for the Google Play services location client, which only works through the Play
 * services app. It hands the work on to the platform android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
