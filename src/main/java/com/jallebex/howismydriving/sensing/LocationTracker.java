/*
 * Tracks a drive through fused location updates. Each fix adds its speed in miles per hour to a
 * list. Once a previous fix exists, each fix also adds the great-circle distance from that fix to
 * a running total. startTracking goes through PermissionHelper, which either asks for fine
 * location permission, explains why, sends the user to the app settings, or starts high-accuracy
 * updates once access is granted. A Timer started at construction hands the speed list to the
 * holder's CustomGraph every second, and setHolder moves that refresh to a new binding.
 * stopTracking and stopTimer end the updates and the refresh separately.
 */
package com.jallebex.howismydriving.sensing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.jallebex.howismydriving.databinding.AbstractDrivingBinding;
import com.jallebex.howismydriving.util.CustomGraph;
import com.jallebex.howismydriving.util.PermissionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationTracker implements Serializable {
    private final int updateMode = 1;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    /**
     * Update spacing in milliseconds: about every second, and never faster than every half second.
     */
    private long intervalMillis = 1000;
    private long fastestIntervalMillis = 500;
    /**
     * A value of 0.00 doubles as "no previous fix"; see recordLocation.
     */
    private double lastLatitude = 0.00;
    private double lastLongitude = 0.00;
    /**
     * Sum of the hops between fixes, in km; getDistanceMeters scales it to meters.
     */
    private double totalDistanceKm;
    /**
     * Also serves as the zero point of the graph's elapsed-time label.
     */
    private final long startTime = System.currentTimeMillis();
    private AbstractDrivingBinding holder;
    private Context context;
    /**
     * Speeds in whole mph, one per fix, in arrival order. The graph reads this same list.
     */
    private ArrayList<Integer> speeds;
    private CustomGraph graph;
    private Timer refreshTimer;

    public LocationTracker(Context context, AbstractDrivingBinding holder) {
        this.context = context;
        this.holder = holder;
        initLocation();
    }

    private double toRadians(double deg) {
        return deg * (Math.PI / 180);
    }

    /**
     * Great-circle distance in km on a sphere of radius 6371 km. Two points 0.001 degrees of
     * latitude apart give about 6371 × 0.0000175 ≈ 0.111 km.
     */
    private double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        int radiusKm = 6371;

        double deltaLat = toRadians(lat2 - lat1);
        double deltaLon = toRadians(lon2 - lon1);

        // Haversine formula
        double haversine = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2) +
                Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
                        Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2);
        // atan2 of the two square roots gives the central angle in radians, and multiplying by the
        // radius turns it into arc length.
        double centralAngle = 2 * Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine));

        return radiusKm * centralAngle;
    }

    private void recordLocation(Location location) {
        // The factor 2.23694 converts m/s to mph, so 10 m/s becomes 22.37 and rounds to 22.
        speeds.add((int) Math.round(2.23694 * location.getSpeed()));

        double latitude = 0.00;
        double longitude = 0.00;

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        // Add delta to the total distance when sufficient distance
        if (lastLatitude != 0.00
                && lastLongitude != 0.00
                && distanceKm(lastLatitude, lastLongitude, latitude, longitude) > 0.001) {
            totalDistanceKm += distanceKm(lastLatitude, lastLongitude, latitude, longitude);
        }

        // Store last coordinates
        lastLatitude = latitude;
        lastLongitude = longitude;
    }

    private void initLocation() {
        fusedClient = LocationServices.getFusedLocationProviderClient(context);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the newest location in a batch is recorded; earlier ones in the same result
                // are skipped.
                recordLocation(locationResult.getLastLocation());
            }
        };
        speeds = new ArrayList<>();

        // The graph timer starts at construction, before tracking. This requires holder.graph to
        // be non-null.
        refreshGraph();
    }

    /**
     * Updates are requested only from onGranted. On a grant from the system dialog (request code
     * 1) the activity runs startTracking again. The context must be an Activity.
     */
    public void startTracking() {
        // PermissionHelper calls exactly one of the four callbacks below, chosen by the current
        // grant state, whether a rationale is due, and its stored first-request flag.
        PermissionHelper.requestPermission(context, Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequestPermission() {
                ActivityCompat.requestPermissions(((Activity) context),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }

            @Override
            public void onShowRationale() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Why need location permission?");
                builder.setMessage("We need to access device" +
                        " location to use this feature.");
                builder.setPositiveButton("Go Ahead", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shown when the system says a rationale is due. "Go Ahead" sends the same
                        // request as onRequestPermission.
                        ActivityCompat.requestPermissions(((Activity) context),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public void onPermanentlyDenied() {
                // Open permanently denied permissions dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Enable Location Permissions");
                builder.setMessage("Asking permissions is disabled in settings." +
                        " Enable location permissions in application info.");
                builder.setPositiveButton("Go Ahead", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand. Tracking does not start from this path.
                        Intent intent = new Intent(android.provider.
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        intent.setData(uri);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onGranted() {
                // High accuracy, using the intervals from the fields.
                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(intervalMillis);
                locationRequest.setFastestInterval(fastestIntervalMillis);

                LocationSettingsRequest.Builder builder =
                        new LocationSettingsRequest.Builder();
                builder.addLocationRequest(locationRequest);
                LocationSettingsRequest locationSettingsRequest =
                        builder.build();
                SettingsClient settingsClient = LocationServices.getSettingsClient(context);
                // The settings check is sent for this request, but its result is not read here;
                // updates are requested right after.
                settingsClient.checkLocationSettings(locationSettingsRequest);

                // Callbacks run on the looper of the thread that calls this, so recordLocation
                // runs on that thread too.
                fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        });
    }

    public void setHolder(AbstractDrivingBinding holder) {
        // Rebinds the graph and restarts the refresh timer against the new holder's graph.
        this.holder = holder;
        refreshGraph();
    }

    public void stopTracking() {
        fusedClient.removeLocationUpdates(locationCallback);
    }

    public ArrayList<Integer> getSpeeds() {
        return speeds;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns distance traveled in meters
     */
    public double getDistanceMeters() {
        // 1.5 km becomes 1500.0.
        return totalDistanceKm * 1000;
    }

    public void stopTimer() {
        // Null until refreshGraph first runs.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Cancels any previous timer first, so only one refresh task is active. The task runs on the
     * Timer's own thread and hands the speeds to the graph on the UI thread, where the view is drawn
     * and the location callbacks add to the list.
     */
    public void refreshGraph() {
        // Takes the graph from the current holder, so the holder must be set before this runs.
        graph = holder.graph;
        graph.setInitialTime(startTime);

        stopTimer();

        refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                graph.post(new Runnable() {
                    @Override
                    public void run() {
                        graph.setValues(speeds);
                    }
                });
            }
        };

        // The first refresh runs at once, then every 1000 ms until stopTimer or the next
        // refreshGraph cancels it.
        refreshTimer.scheduleAtFixedRate(refreshTask, 0, 1000);
    }
}
