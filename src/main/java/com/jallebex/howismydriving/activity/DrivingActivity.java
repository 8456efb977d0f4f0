/*
 * Runs the driving screen: it binds the layout to itself and owns an acceleration tracker and a
 * location tracker, both of which write into the binding. Across recreation it keeps the trackers
 * by saving them in the instance state. Sensing stops when the screen is left for good, either
 * through the finish action or through any other finishing. The finish action also passes the
 * acceleration tracker's score to ScoreActivity.
 */
package com.jallebex.howismydriving.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jallebex.howismydriving.R;
import com.jallebex.howismydriving.databinding.AbstractDrivingBinding;
import com.jallebex.howismydriving.sensing.AccelerationTracker;
import com.jallebex.howismydriving.sensing.LocationTracker;

/**
 * The driving screen: counts brakes and accelerations, graphs the speed, and ends the drive with
 * its score.
 */
public class DrivingActivity extends Activity {
    private static final String ACCELERATION_TRACKER = "accelerationTracker";
    private static final String LOCATION_TRACKER = "locationTracker";

    private AccelerationTracker accelerationTracker;
    private LocationTracker locationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is typed as the shared base because the portrait and landscape files bind to
        // different generated classes.
        AbstractDrivingBinding binding = DataBindingUtil.setContentView(this, R.layout.driving_activity);
        binding.setActivity(this);

        if (savedInstanceState == null) {
            accelerationTracker = new AccelerationTracker(this, binding);
            locationTracker = new LocationTracker(this, binding);
            locationTracker.startTracking();
        } else {
            // Recreated, as on a rotation: the same trackers carry on with the new layout.
            accelerationTracker = (AccelerationTracker) savedInstanceState.getSerializable(ACCELERATION_TRACKER);
            locationTracker = (LocationTracker) savedInstanceState.getSerializable(LOCATION_TRACKER);
            // Both restored trackers are handed the new binding, so the counts and the graph
            // update on the new layout's views.
            accelerationTracker.setListener(binding);
            locationTracker.setHolder(binding);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both trackers go into the bundle as Serializable, which lets a rotation keep the counts
        // and the last reading.
        outState.putSerializable(ACCELERATION_TRACKER, accelerationTracker);
        outState.putSerializable(LOCATION_TRACKER, locationTracker);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is LocationTracker's location request.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationTracker.startTracking();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left for good, not recreated as on a rotation: the drive's sensing ends with the screen.
        if (isFinishing()) {
            stopSensing();
        }
    }

    private void stopSensing() {
        accelerationTracker.stopTracking();
        locationTracker.stopTracking();
        // Ending the location side takes two calls: one for the updates and one for the timer that
        // feeds the graph.
        locationTracker.stopTimer();
    }

    public void onActionClick() {
        // Sensing stops before the score is taken and the score screen is opened.
        stopSensing();

        Intent intent = new Intent(this, ScoreActivity.class);
        intent.putExtra(ScoreActivity.EXTRA_SCORE, accelerationTracker.computeScore());
        startActivity(intent);
        // finish() takes this screen off the back stack, so going back from the score screen
        // reaches the start screen; it also makes onDestroy see isFinishing.
        finish();
    }
}
