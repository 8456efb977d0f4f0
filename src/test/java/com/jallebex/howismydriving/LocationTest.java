/*
 * Covers the location side of the driving screen. Locations simulated on the platform
 * LocationManager become the tracker's speed list and distance. The permission flow asks the
 * system first and shows a rationale dialog when the system says to. A user who denied it is sent
 * to the app's settings. Locations arrive only once the fine location permission is granted.
 */
package com.jallebex.howismydriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.sensing.LocationTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Counts the locations sent so far in one test and is used to space their elapsed times.
     */
    private long fixCount;

    /**
     * A fix 1.1 s after the previous one, as the request's 1 s interval lets through.
     */
    private void fix(double latitude, double longitude, float speedMetresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speedMetresPerSecond);
        location.setTime(System.currentTimeMillis());
        // Location n is stamped at n × 1.1 s of elapsed time, so each one comes 1.1 s after the
        // one before.
        location.setElapsedRealtimeNanos(++fixCount * 1_100_000_000L);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Lets the main looper deliver what the simulated location set off.
        Drive.idle();
    }

    private static LocationTracker tracker(DrivingActivity activity) {
        return ReflectionHelpers.getField(activity, "locationTracker");
    }

    @Test
    public void fixesGiveSpeedsAndDistance() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationTracker tracker = tracker(Drive.start().get());

        fix(51.0, 4.0, 10);        // first fix: no distance yet
        fix(51.001, 4.0, 13.4f);   // 111.19 m
        fix(51.001008, 4.0, 0);    // 0.89 m: under 1 m, not added
        fix(51.002008, 4.0, 20);   // 111.19 m from the last fix

        // The expected speeds equal each location's m/s in miles per hour, rounded: 10 m/s is
        // about 22.4, 13.4 about 30.0 and 20 about 44.7.
        assertEquals(Arrays.asList(22, 30, 0, 45), tracker.getSpeeds());
        // Only the second and fourth locations add distance.
        assertEquals(222.39, tracker.getDistanceMeters(), 0.01);
    }

    @Test
    public void firstTryAsksTheSystemAndAGrantStartsTheFixes() {
        DrivingActivity activity = Drive.start().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(LOCATION, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Robolectric records the request but does not answer it, so the grant and its callback
        // are made by hand.
        activity.onRequestPermissionsResult(1, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        fix(51.0, 4.0, 10);
        // One location after the grant gives one speed, so tracking was started from the callback.
        assertEquals(Arrays.asList(22), tracker(activity).getSpeeds());
    }

    @Test
    public void rationaleDialogAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(LOCATION, true);
        DrivingActivity activity = Drive.start().get();
        // The rationale dialog comes before any system request, which only follows its positive
        // button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Why need location permission?", shadowOf(dialog).getTitle().toString());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        Drive.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void laterTryAfterADenialOpensTheAppSettings() {
        DrivingActivity first = Drive.start().get();
        // After this denial, the next driving screen shows a dialog instead of asking the system
        // again.
        first.onRequestPermissionsResult(1, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(shadowOf(first).getLastRequestedPermission());

        DrivingActivity second = Drive.start().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Location Permissions", shadowOf(dialog).getTitle().toString());
        Drive.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's details page, named by a package URI.
        assertEquals("package:com.jallebex.howismydriving", settings.getDataString());
    }
}
