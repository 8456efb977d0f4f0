/*
 * Taps the start screen's action, the first child of its layout root, and expects a request for
 * the driving screen.
 */
package com.jallebex.howismydriving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jallebex.howismydriving.activity.DrivingActivity;
import com.jallebex.howismydriving.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void tapOpensTheDrivingScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Drive.tap(Drive.root(main).getChildAt(0));
        // Robolectric only records the started intent, so the test compares that intent's target
        // class rather than a running screen.
        assertEquals(DrivingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
