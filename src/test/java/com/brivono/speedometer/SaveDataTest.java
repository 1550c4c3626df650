/*
 * Tests SaveData, the screen that stores each GPS fix as a row of the packet it was started with.
 * It also shows the current speed, the max and average speed, the elapsed time and the distance
 * for that packet. Every launch passes packet 7. Fixes come from Screens.fix, spread into separate
 * wall-clock seconds, because a row whose time string is already stored is refused.
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    /**
     * A row's time, to the second, is the table's key: the next fix waits for the next second.
     */
    private static void fixInNextSecond(double latitude, float speed) throws InterruptedException {
        // Sleeps into the next second plus 100 ms. For example, at 300 ms past the second it
        // sleeps 800 ms, and just after a previous fix (at 100 ms) it sleeps 1000 ms. Consecutive
        // fixes are therefore exactly one second apart in their stored times.
        Thread.sleep(1100 - System.currentTimeMillis() % 1000);
        Screens.fix(latitude, 76.28, speed);
    }

    private static String text(SaveData activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SaveData launch() {
        Screens.grantLocation();
        // Packet 7 goes in as an extra, so every row this screen stores must carry 7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveData.class).putExtra(SaveData.PACKET, 7);
        return Robolectric.buildActivity(SaveData.class, intent).setup().get();
    }

    @Test
    public void recordsEachFixUnderItsPacketAndShowsTheTrip() throws Exception {
        SaveData activity = launch();
        fixInNextSecond(9.970, 10);
        fixInNextSecond(9.971, 20);
        fixInNextSecond(9.972, 30);

        // The third fix is 30 m/s × 3.6 = 108 km/h.
        assertEquals("108", text(activity, R.id.speed));
        // max and average of the fixes stored before the last one: 36 and 72 km/h
        assertEquals("72", text(activity, R.id.maxspeed));
        // The average of 36 and 72 is 54.
        assertEquals("54", text(activity, R.id.avgspeed));
        assertEquals("0", text(activity, R.id.textviewhour));
        assertEquals("0", text(activity, R.id.textViewminute));
        // Three fixes one second apart span 2 s from first to last.
        assertEquals("2", text(activity, R.id.textViewsecond));
        // The distance is the average speed times the elapsed time: 54 km/h × 2 s / 3600 = 0.03
        // km.
        assertEquals("0.03", text(activity, R.id.distance1));

        Cursor rows = new DBHelper(activity).getdata();
        assertEquals(3, rows.getCount());
        while (rows.moveToNext()) {
            // Column 0 is the packet and column 1 is the id.
            assertEquals(7, rows.getInt(0));
            assertEquals("BC-301", rows.getString(1));
        }
    }

    @Test
    public void aTripOfOverAnHourCountsItsHoursInTheDistance() {
        // the trip's first fix, 1 h 2 min ago at 60 km/h
        String start = new SimpleDateFormat("dd.MM.yyyy  HH:mm:ss").format(new Date(System.currentTimeMillis() - 3_720_000));
        // Inserted before launch so that the fix below joins this packet 7 trip and the elapsed
        // time counts from this row.
        new DBHelper(RuntimeEnvironment.getApplication()).insertuserdata(7, "BC-301", 9.96, 76.28, 0, start, 60, "MG Road", 1);
        SaveData activity = launch();
        Screens.fix(9.97, 76.28, 20);
        // 3 720 000 ms is 62 min, shown as 1 h and 2 min.
        assertEquals("1", text(activity, R.id.textviewhour));
        assertEquals("2", text(activity, R.id.textViewminute));
        // The new fix's 72 km/h is left out, so 60 km/h × 62/60 h = 62 km. The tolerance covers
        // the seconds that pass before the fix.
        assertEquals(62, Double.parseDouble(text(activity, R.id.distance1)), 0.05);
    }

    @Test
    public void gpsWaitsForPermissionAndStopsAtDestroy() {
        Screens.checkGpsWaitsForPermissionAndStopsAtDestroy(SaveData.class);
    }
}
