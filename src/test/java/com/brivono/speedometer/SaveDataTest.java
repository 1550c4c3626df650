package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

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
        Thread.sleep(1100 - System.currentTimeMillis() % 1000);
        Screens.fix(latitude, 76.28, speed);
    }

    private static String text(SaveData activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsEachFixUnderItsPacketAndShowsTheTrip() throws Exception {
        Screens.grantLocation();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveData.class).putExtra(SaveData.PACKET, 7);
        SaveData activity = Robolectric.buildActivity(SaveData.class, intent).setup().get();
        fixInNextSecond(9.970, 10);
        fixInNextSecond(9.971, 20);
        fixInNextSecond(9.972, 30);

        assertEquals("108", text(activity, R.id.speed));
        // max and average of the fixes stored before the last one: 36 and 72 km/h
        assertEquals("72", text(activity, R.id.maxspeed));
        assertEquals("54", text(activity, R.id.avgspeed));
        assertEquals("0", text(activity, R.id.textviewhour));
        assertEquals("0", text(activity, R.id.textViewminute));
        assertEquals("2", text(activity, R.id.textViewsecond));
        assertEquals("0.03", text(activity, R.id.distance1));

        Cursor rows = new DBHelper(activity).getdata();
        assertEquals(3, rows.getCount());
        while (rows.moveToNext()) {
            assertEquals(7, rows.getInt(0));
            assertEquals("BC-301", rows.getString(1));
        }
    }
}
