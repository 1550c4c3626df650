/*
 * Robolectric tests of MainActivity, the digital meter. They cover what it shows at start, how a
 * GPS fix fills speed, time, date and city, and where each button, menu item and dialog leads.
 * setUp grants location and opens a DBHelper on the same application, so rows a test inserts are
 * the rows the activity reads when a button is clicked. Screens supplies the fixes, menu
 * selections and dialog clicks. Outcomes are read from views, the latest toast and the next
 * activity Robolectric records as started.
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reaches the activity's data because both helpers are made on the test's application.
     */
    DBHelper db;

    @Before
    public void setUp() {
        // Granted before any launch so that each screen registers its GPS listener during setup().
        Screens.grantLocation();
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    private MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // ready for clicks and fixes.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsScreen() {
        MainActivity activity = launch();
        assertEquals("Save", ((Button) activity.findViewById(R.id.save1)).getText().toString());
        assertEquals("Trip History", ((Button) activity.findViewById(R.id.start1)).getText().toString());
        assertEquals("Analog", ((Button) activity.findViewById(R.id.btnanalog)).getText().toString());
        assertEquals("0", text(activity, R.id.speed));
        // The city line stays empty until a fix has been geocoded.
        assertEquals("", text(activity, R.id.city));
    }

    /**
     * Robolectric's own geocoder answers per object, and the app makes one for each fix.
     */
    @Implements(Geocoder.class)
    public static class KochiGeocoder {

        /**
         * Ignores its arguments, maxResults included: every position geocodes to this one address,
         * which gives the city text checked below.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "MG Road, Kochi");
            address.setLocality("Kochi");
            address.setAdminArea("Kerala");
            address.setPostalCode("682001");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = KochiGeocoder.class)
    public void gpsFixShowsSpeedTimeDateAndCity() {
        MainActivity activity = launch();
        // 10 m/s shows as 36 km/h. The city line joins locality, admin area and postal code with
        // commas, with two spaces before the code.
        Screens.fix(9.97, 76.28, 10);
        assertEquals("36", text(activity, R.id.speed));
        assertTrue(text(activity, R.id.time).matches("\\d\\d:\\d\\d:\\d\\d"));
        // The date text is a space, a word followed by a dot, a space, then dd.MM.yyyy.
        assertTrue(text(activity, R.id.date).matches(" \\w+\\. \\d\\d\\.\\d\\d\\.\\d{4}"));
        assertEquals("Kochi, Kerala,  682001", text(activity, R.id.city));
    }

    @Test
    public void gpsWaitsForPermissionAndStopsAtDestroy() {
        Screens.checkGpsWaitsForPermissionAndStopsAtDestroy(MainActivity.class);
    }

    @Test
    public void gpsOffEnableOpensLocationSettings() {
        Screens.gps(false);
        MainActivity activity = launch();
        Screens.clickYes();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void saveStartsTheNextPacket() {
        MainActivity activity = launch();
        // With an empty table the next packet is 1.
        activity.findViewById(R.id.save1).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra(SaveData.PACKET, 0));

        // The next packet must be one past the packets already stored: none gives 1, and with
        // packets 1 and 2 stored the next Save must carry 3.
        db.insertuserdata(1, "BC-301", 9.97, 76.28, 0, "01.03.2026  10:00:00", 30, "A", 1);
        db.insertuserdata(1, "BC-301", 9.98, 76.28, 0, "01.03.2026  10:00:01", 40, "A", 2);
        db.insertuserdata(2, "BC-301", 9.99, 76.28, 0, "02.03.2026  10:00:00", 50, "B", 1);
        activity.findViewById(R.id.save1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveData.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra(SaveData.PACKET, 0));
    }

    @Test
    public void tripHistoryOpensOnlyWithRows() {
        MainActivity activity = launch();
        // With no rows the button only shows a toast and starts nothing. The single row inserted
        // next is enough for it to open TripHistory.
        activity.findViewById(R.id.start1).performClick();
        assertEquals("No Data History", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        db.insertuserdata(1, "BC-301", 9.97, 76.28, 0, "01.03.2026  10:00:00", 30, "A", 1);
        activity.findViewById(R.id.start1).performClick();
        assertEquals(TripHistory.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void analogButtonOpensAnalogmeter() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnanalog).performClick();
        assertEquals(Analogmeter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteHistoryAsksThenDeletesEveryRow() {
        MainActivity activity = launch();
        // Confirming on an empty table reports that there is nothing to delete. The expected toast
        // ends with a space.
        Screens.selectMenuItem(activity, R.id.delethistorymenu);
        Screens.clickYes();
        assertEquals("No Trip History ", ShadowToast.getTextOfLatestToast());

        db.insertuserdata(1, "BC-301", 9.97, 76.28, 0, "01.03.2026  10:00:00", 30, "A", 1);
        db.insertuserdata(2, "BC-301", 9.99, 76.28, 0, "02.03.2026  10:00:00", 50, "B", 1);
        Screens.selectMenuItem(activity, R.id.delethistorymenu);
        // The dialog's message is compared exactly, leading space included.
        assertEquals(" Delete History ?", ((TextView) Screens.latestDialog().findViewById(android.R.id.message)).getText().toString());
        Screens.clickYes();
        assertEquals("Trip History Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getdata().getCount());
    }

    @Test
    public void exitAndBackAskThenFinish() {
        MainActivity activity = launch();
        Screens.selectMenuItem(activity, R.id.exitmenu);
        // The negative button leaves the screen open. The following clickYes presses the positive
        // button of that same dialog, still the latest shown, and only that finishes the screen.
        Screens.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        Screens.clickYes();
        assertTrue(activity.isFinishing());

        MainActivity other = launch();
        // Back is intercepted: it asks first, and only the positive answer finishes the activity.
        other.onBackPressed();
        assertFalse(other.isFinishing());
        Screens.clickYes();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aboutAndAnalogMenusOpenTheirScreens() {
        MainActivity activity = launch();
        Screens.selectMenuItem(activity, R.id.aboutmenu);
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This menu item, unlike the btnanalog button, is reached through the options menu, but it
        // leads to the same screen.
        Screens.selectMenuItem(activity, R.id.analog);
        assertEquals(Analogmeter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkForUpdatesWithoutPlayStoreKeepsTheScreen() {
        MainActivity activity = launch();
        // No store app is installed under Robolectric, so choosing the item must neither finish
        // the screen nor show a toast.
        Screens.selectMenuItem(activity, R.id.checkforupdatesmenu);
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
