/*
 * Counts braking and acceleration events from the device's linear acceleration sensor and reports
 * the running totals to a driving binding. The constructor looks up the sensor and registers a
 * listener right away, so readings arrive until stopTracking unregisters it. Each reading is
 * re-timed to wall-clock milliseconds and stored in a list at most every 100 ms. It is also
 * compared with the previous reading, and a large enough jump is classified and pushed to the
 * binding as a new DrivingResult. computeScore turns the four counters into one number.
 */
package com.jallebex.howismydriving.sensing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jallebex.howismydriving.databinding.AbstractDrivingBinding;
import com.jallebex.howismydriving.model.DrivingResult;
import com.jallebex.howismydriving.model.SensorSample;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccelerationTracker implements Serializable {

    private Sensor linearAccelerationSensor;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private Context context;
    private AbstractDrivingBinding listener;
    private List<SensorSample> samples;
    /**
     * Event counters; only the sensor listener increments them, and computeScore and setListener
     * read them.
     */
    private int hardBrakeCount = 0;
    private int brakeCount = 0;
    private int hardAccelCount = 0;
    private int accelCount = 0;
    /**
     * Previous reading per axis. All three start at 0, so the first event's delta is the reading
     * itself.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Both bases at 0 mean no event has arrived yet. The first event sets them, and that pair maps
     * sensor nanoseconds onto wall-clock milliseconds.
     */
    private long baseWallTime = 0;
    private long baseSensorTime = 0;
    /**
     * Starting at construction time means no event can count during the first 100 ms.
     */
    private long lastEventTime = System.currentTimeMillis();
    /**
     * Starts at 0, so the first reading is always recorded.
     */
    private long lastRecordTime;

    public AccelerationTracker(Context context, AbstractDrivingBinding listener) {
        this.context = context;
        this.listener = listener;

        initSensor();
        registerListener();
    }

    private void initSensor() {
        // Shows zero counts on the binding before any reading arrives.
        listener.setResult(new DrivingResult(0, 0, 0, 0));
        samples = new ArrayList<>();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    }

    private void registerListener() {
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (baseSensorTime == baseWallTime && baseWallTime == 0) {
                    baseSensorTime = sensorEvent.timestamp;
                    baseWallTime = System.currentTimeMillis();
                }
                // Nanosecond offset from the first event, in milliseconds, added to its wall time.
                // With base sensor time 5,000,000,000 ns and base wall time 1000 ms, an event at
                // 5,250,000,000 ns becomes 1250.
                sensorEvent.timestamp = baseWallTime + Math.round(((sensorEvent.timestamp - baseSensorTime) / 1000000.0));

                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];

                // Record a sample at most every 100 ms
                if (System.currentTimeMillis() - lastRecordTime > 100) {
                    samples.add(new SensorSample(x, y, z, sensorEvent.timestamp));
                    lastRecordTime = System.currentTimeMillis();
                }

                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                // Keeps the per-axis delta of largest size with its sign. Deltas 1, -5 and 2 give
                // max 2 and min -5; since |2| is not above |-5|, change is -5.
                float maxChange = Math.max(Math.max(deltaX, deltaY), deltaZ);
                float minChange = Math.min(Math.min(deltaX, deltaY), deltaZ);

                float change = Math.abs(maxChange) > Math.abs(minChange) ? maxChange : minChange;

                // Minimum 3 m/s^2 change to consider it a significant event
                if (System.currentTimeMillis() - lastEventTime > 100 && Math.abs(change) > 3) {
                    // Stored in the same wall-clock milliseconds that the check above compares
                    // against System.currentTimeMillis.
                    lastEventTime = sensorEvent.timestamp;

                    samples.add(new SensorSample(x, y, z, sensorEvent.timestamp));

                    // Only changes larger than 3 in size reach here, so the brakeCount and
                    // accelCount branches take sizes from 3 up to and including 4. For example, -5
                    // counts as hard braking and -3.5 as plain braking.
                    if (change < -4) {
                        hardBrakeCount++;
                    } else if (change < -2) {
                        brakeCount++;
                    } else if (change > 4) {
                        hardAccelCount++;
                    } else if (change > 2) {
                        accelCount++;
                    }

                    // A new result object is pushed after each significant event.
                    listener.setResult(new DrivingResult(hardBrakeCount, brakeCount, hardAccelCount, accelCount));
                }

                lastX = x;
                lastY = y;
                lastZ = z;
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // SENSOR_DELAY_FASTEST delivers readings as often as the hardware allows; the 100 ms
        // checks above thin out what is stored and counted.
        sensorManager.registerListener(sensorListener, linearAccelerationSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stopTracking() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Each ratio is 1 with no hard events, -1 with only hard events, and a fraction between them
     * otherwise. For example, 3 and 1 give 2 / 4 = 0.5. A kind with no events at all has no hard
     * events either and gives 1.
     */
    public double computeScore() {
        double score;

        try {
            double braking = brakeCount + hardBrakeCount == 0 ? 1
                    : (brakeCount - hardBrakeCount) / (double) (brakeCount + hardBrakeCount);
            double acceleration = accelCount + hardAccelCount == 0 ? 1
                    : (accelCount - hardAccelCount) / (double) (accelCount + hardAccelCount);

            // Each ratio lies in -1..1, so the score ranges from -1 to 3, and no events at all
            // gives 3. Two plain brakes plus one plain and one hard acceleration give 1 + 0 + 1 =
            // 2.
            score = braking + acceleration + 1;
        } catch (ArithmeticException e) {
            e.printStackTrace();
            score = 0.00;
        }

        return score;
    }

    public void setListener(AbstractDrivingBinding listener) {
        this.listener = listener;
        // Pushes the current counts at once, so a newly attached binding shows them without
        // waiting for the next event.
        listener.setResult(new DrivingResult(hardBrakeCount, brakeCount, hardAccelCount, accelCount));
    }
}
