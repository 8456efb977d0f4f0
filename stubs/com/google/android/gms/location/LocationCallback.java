/*
 * Stands in for the Google Play services location client, which only works through the Play
 * services app. It hands the work on to the platform android.location.LocationManager.
 */
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
