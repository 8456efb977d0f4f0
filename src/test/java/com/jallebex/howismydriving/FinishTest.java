/*
 * Covers how a drive ends. The finish action and leaving with back both remove the sensor and
 * location listeners. The score screen shows the score passed in the intent and closes on its own
 * action. The counts behind each expected score are traced next to their readings.
 */
package com.jallebex.howismydriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.activity.ScoreActivity;
import com.jallebex.howismydriving.databinding.AbstractDrivingBinding;
import com.jallebex.howismydriving.databinding.ScoreActivityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    /**
     * Taps the driving screen's finish action and opens the score screen it asks for.
     */
    private static ScoreActivity finish(DrivingActivity driving) {
        AbstractDrivingBinding binding = Drive.binding(driving);
        // textView7 is the driving layout's finish action.
        Drive.tap(binding.textView7);
        assertTrue(driving.isFinishing());
        Intent next = shadowOf(driving).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        // The score screen is built from the intent that was actually started, so it receives the
        // score extra.
        return Robolectric.buildActivity(ScoreActivity.class, next).setup().get();
    }

    private static String shownScore(ScoreActivity score) {
        ScoreActivityBinding binding = Drive.binding(score);
        return ((TextView) binding.linearLayout.getChildAt(1)).getText().toString();
    }

    private static LocationManager grantedLocations() {
        // With the permission granted before the start, the tracker registers with LocationManager
        // at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void finishingStopsTrackingAndShowsTheScore() throws Exception {
        LocationManager locations = grantedLocations();
        DrivingActivity driving = Drive.start().get();
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        assertEquals(1, shadowOf(Drive.sensorManager()).getListeners().size());
        // -3.5 is a brake and the return to 0 an acceleration, neither of them hard; that drive
        // shows 3.0.
        Drive.accelerate(-3.5f, 0, 0);
        Drive.accelerate(0, 0, 0);
        ScoreActivity score = finish(driving);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(Drive.sensorManager()).getListeners().isEmpty());
        assertEquals("3.0", shownScore(score));
    }

    @Test
    public void leavingTheDrivingScreenStopsTracking() {
        LocationManager locations = grantedLocations();
        ActivityController<DrivingActivity> controller = Drive.start();
        // Back only finishes the activity; the controller then has to run the rest of the
        // lifecycle so that onDestroy stops the listeners.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(Drive.sensorManager()).getListeners().isEmpty());
    }

    @Test
    public void scoreActionReturnsToTheStart() {
        ScoreActivity score = finish(Drive.start().get());
        ScoreActivityBinding binding = Drive.binding(score);
        // The third child of the linear layout is the score screen's action.
        Drive.tap(binding.linearLayout.getChildAt(2));
        assertTrue(score.isFinishing());
    }

    @Test
    public void scoreOfHardEventsOnlyAndOfNoAccelerations() throws Exception {
        DrivingActivity hard = Drive.start().get();
        // Changes of -5 and +5 make one hard brake and one hard acceleration, shown as -1.0.
        Drive.accelerate(-5, 0, 0);
        Drive.accelerate(0, 0, 0);
        assertEquals("-1.0", shownScore(finish(hard)));

        // Two brakes and a hard one give (2 - 1) / 3; no accelerations at all count as 1.
        DrivingActivity brakesOnly = Drive.start().get();
        // From 0, -3.5 is a brake, -7 is another change of -3.5 and a second brake, and -12 is a
        // change of -5 and the hard one.
        Drive.accelerate(-3.5f, 0, 0);
        Drive.accelerate(-7, 0, 0);
        Drive.accelerate(-12, 0, 0);
        assertEquals(1 / 3.0 + 1 + 1, Double.parseDouble(shownScore(finish(brakesOnly))), 1e-9);
    }
}
