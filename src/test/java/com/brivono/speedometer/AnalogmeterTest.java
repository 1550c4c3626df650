/*
 * Robolectric tests of the Analogmeter screen. Each test builds the activity through setup() and
 * drives it with the Screens helpers: location permission, a simulated GPS fix, the GPS provider
 * state and dialog clicks. It then reads the gauge, the text views, or the next activity that
 * Robolectric recorded as started.
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.TextView;

import de.nitri.gauge.Gauge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalogmeterTest {

    /**
     * Reads a view's text as a String. The cast throws ClassCastException if the id names a view
     * that is not a TextView.
     */
    private static String text(Analogmeter activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsFixMovesTheGaugeAndShowsThePosition() {
        // Granted before setup() so that the screen listens to GPS from creation. Without it the
        // screen asks for permission and takes no fixes.
        Screens.grantLocation();
        Analogmeter activity = Robolectric.buildActivity(Analogmeter.class).setup().get();
        // 10 m/s × 3.6 = 36 km/h, and both the gauge value and the speed text must show it.
        Screens.fix(9.97, 76.28, 10);
        assertEquals(36, ((Gauge) activity.findViewById(R.id.gauge)).getValue(), 0.01);
        assertEquals("36", text(activity, R.id.speed));
        assertEquals("9.97", text(activity, R.id.lat));
        assertEquals("76.28", text(activity, R.id.log));
        // The time text is two spaces, then HH:mm:ss of the current clock, so only its shape can
        // be checked.
        assertTrue(text(activity, R.id.time).matches("  \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void gpsWaitsForPermissionAndStopsAtDestroy() {
        Screens.checkGpsWaitsForPermissionAndStopsAtDestroy(Analogmeter.class);
    }

    @Test
    public void digitalButtonOpensTheDigitalMeter() {
        Analogmeter activity = Robolectric.buildActivity(Analogmeter.class).setup().get();
        activity.findViewById(R.id.btndigital).performClick();
        // The screen finishes itself when it switches, so the digital meter replaces it instead of
        // opening above it.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gpsOffEnableOpensLocationSettings() {
        // With the GPS provider off, setup() leaves a dialog open, and its positive button is
        // expected to start the system location settings.
        Screens.gps(false);
        Analogmeter activity = Robolectric.buildActivity(Analogmeter.class).setup().get();
        Screens.clickYes();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
