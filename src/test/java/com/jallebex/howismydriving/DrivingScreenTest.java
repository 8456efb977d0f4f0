/*
 * Drives the driving screen through the Drive helpers. Sensor readings become the four counts, the
 * speed graph draws what the location tracker hands it, and the counts survive a rotation into the
 * landscape layout. Each reading is judged as a change from the one before, so the order of calls
 * in a test matters.
 */
package com.jallebex.howismydriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Canvas;

import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.databinding.AbstractDrivingBinding;
import com.jallebex.howismydriving.databinding.DrivingActivityAltBinding;
import com.jallebex.howismydriving.sensing.LocationTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrivingScreenTest {

    /**
     * Hard brakes, brakes, hard accelerations and accelerations as the screen shows them.
     */
    private static String counts(AbstractDrivingBinding binding) {
        return binding.textView1.getText() + "," + binding.textView6.getText() + ","
                + binding.textView3.getText() + "," + binding.textView5.getText();
    }

    @Test
    public void eventsShowAsCounts() throws Exception {
        AbstractDrivingBinding binding = Drive.binding(Drive.start().get());
        assertEquals("0,0,0,0", counts(binding));

        // From rest, -5 on x is a change of 5, which is a hard brake.
        Drive.accelerate(-5, 0, 0);
        assertEquals("1,0,0,0", counts(binding));
        // Back to 0 is +5, a hard acceleration; then -3.5 is a brake and +3.5 an acceleration,
        // giving one of each count.
        Drive.accelerate(0, 0, 0);
        Drive.accelerate(-3.5f, 0, 0);
        Drive.accelerate(0, 0, 0);
        assertEquals("1,1,1,1", counts(binding));
    }

    @Test
    public void countingRules() throws Exception {
        AbstractDrivingBinding binding = Drive.binding(Drive.start().get());

        Drive.accelerate(-3, 0, 0);     // a change of 3 is not an event
        assertEquals("0,0,0,0", counts(binding));
        Drive.accelerate(-7, 0, 0);     // -4 is a brake, not a hard one
        assertEquals("0,1,0,0", counts(binding));
        // This reading is not counted, but it still becomes the last reading, as the next step
        // shows.
        Drive.sense(0, 0, 0);           // within 100 ms of the last event
        assertEquals("0,1,0,0", counts(binding));
        // This is a change of 4 from the uncounted 0; measured from -7 it would be 11, a hard
        // acceleration.
        Drive.accelerate(4, -1, 0);     // measured from the last reading: 4 is an acceleration
        assertEquals("0,1,0,1", counts(binding));
        // The axis changes are +1, +5.5 and -4.
        Drive.accelerate(5, 4.5f, -4);  // the largest change of the three axes, 5.5, counts
        assertEquals("0,1,1,1", counts(binding));
    }

    @Test
    public void graphDrawsTheSpeedsThatTheTimerHandsIt() throws Exception {
        DrivingActivity activity = Drive.start().get();
        AbstractDrivingBinding binding = Drive.binding(activity);
        LocationTracker tracker = ReflectionHelpers.getField(activity, "locationTracker");
        // The graph gets an empty list, so whatever it draws comes from what the tracker hands it
        // afterwards.
        binding.graph.setValues(new ArrayList<Integer>());
        tracker.getSpeeds().addAll(Arrays.asList(45, 22));
        // More than a second of real time passes before the looper runs, which gives the tracker's
        // timer its turn.
        Thread.sleep(1100);
        Drive.idle();

        Canvas canvas = new Canvas();
        binding.graph.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals("45", drawn.getDrawnTextEvent(0).text);
        assertTrue(drawn.getDrawnTextEvent(1).text.matches("00:0\\d"));
        // Lines 0 and 1 are the axes, then one line to each speed's point, in the layout's colour.
        float axisY = drawn.getDrawnLine(0).startY;
        float maximumY = drawn.getDrawnLine(2).stopY;
        float halfY = drawn.getDrawnLine(3).stopY;
        // Screen y grows downwards, so the point for 45 lies above the point for 22, which lies
        // above the axis.
        assertTrue(maximumY < halfY && halfY < axisY);
        assertEquals(0xFFFFEB3B, drawn.getDrawnLine(2).paint.getColor());
    }

    @Test
    public void rotationKeepsCounting() throws Exception {
        ActivityController<DrivingActivity> controller = Drive.start();
        Drive.accelerate(-5, 0, 0);

        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The controller recreates the activity with the landscape configuration, so onCreate runs
        // again with a saved bundle.
        controller.configurationChange(landscape).visible();
        Drive.idle();

        AbstractDrivingBinding binding = Drive.binding(controller.get());
        // The landscape file's root tag makes the mapper pick this binding.
        assertTrue(binding instanceof DrivingActivityAltBinding);
        assertEquals("1,0,0,0", counts(binding));
        // This is +5 from the -5 kept over the rotation, so the last reading survived as well.
        Drive.accelerate(0, 0, 0);
        assertEquals("1,0,1,0", counts(binding));
    }
}
