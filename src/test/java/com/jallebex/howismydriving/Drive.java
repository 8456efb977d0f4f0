package com.jallebex.howismydriving;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * The app as a person uses it in the tests: from the start screen on to a drive, with the
 * linear-acceleration sensor that the device would have.
 */
final class Drive {
    static final Sensor SENSOR = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);

    private Drive() {
    }

    static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Opens the start screen, taps its action and opens the driving screen it asks for.
     */
    static ActivityController<DrivingActivity> start() {
        shadowOf(sensorManager()).addSensor(SENSOR);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(root(main).getChildAt(0));
        return Robolectric.buildActivity(DrivingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static ViewGroup root(android.app.Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static <T extends ViewDataBinding> T binding(android.app.Activity activity) {
        return DataBindingUtil.getBinding(root(activity));
    }

    static void tap(android.view.View view) {
        view.performClick();
        idle();
    }

    /**
     * Lets the main looper run what is due, the bindings' next frame included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * One reading of the sensor, after enough real time for the tracker's 100 ms gates.
     */
    static void accelerate(float x, float y, float z) throws InterruptedException {
        Thread.sleep(120);
        sense(x, y, z);
    }

    /**
     * One reading of the sensor, now.
     */
    static void sense(float x, float y, float z) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(SENSOR).setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
        idle();
    }
}
