/*
 * Checks DBHelper's queries against rows with known packets, times and speeds. setUp inserts three
 * rows in two packets, and Robolectric gives each test a fresh application and database. Every
 * test therefore starts from exactly those rows and reads them back through the helper's cursors.
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    DBHelper db;

    @Before
    public void setUp() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // The two packet 1 rows are inserted with the later time first. The minimum and maximum
        // must therefore come from comparing the times, not from insertion order.
        db.insertuserdata(1, "BC-301", 9.97, 76.28, 0, "01.03.2026  10:00:07", 30, "MG Road", 1);
        db.insertuserdata(1, "BC-301", 9.98, 76.28, 0, "01.03.2026  10:00:00", 45, "Kaloor", 2);
        db.insertuserdata(2, "BC-301", 9.99, 76.28, 0, "02.03.2026  09:00:00", 80, "Aluva", 1);
    }

    @Test
    public void speedsAndTimesArePerPacket() {
        // Packet 1 only: the max of 30 and 45 is 45, and the average is (30 + 45) / 2 = 37.5.
        // Packet 2's 80 must not count.
        Cursor speeds = db.getmaxavgspeed(1);
        speeds.moveToFirst();
        assertEquals(45, speeds.getDouble(0), 0);
        assertEquals(37.5, speeds.getDouble(1), 0);

        Cursor times = db.getminmaxtime(1);
        times.moveToFirst();
        // Both times share a date, so these strings sort in time order. 10:00:00 comes back first
        // although it was inserted second.
        assertEquals("01.03.2026  10:00:00", times.getString(0));
        assertEquals("01.03.2026  10:00:07", times.getString(1));
    }

    @Test
    public void aRowWithATimeAlreadyStoredIsRefused() {
        // The time equals packet 2's row, so the insert is refused even though the packet differs,
        // and the count stays 3.
        assertFalse(db.insertuserdata(3, "BC-301", 1, 1, 0, "02.03.2026  09:00:00", 10, "X", 1));
        assertEquals(3, db.getdata().getCount());
    }

    @Test
    public void upgradeStartsAnEmptyTable() {
        // After the upgrade only the new row is counted, so the three setUp rows must be gone.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.insertuserdata(1, "BC-301", 9.97, 76.28, 0, "03.03.2026  08:00:00", 30, "MG Road", 1));
        assertEquals(1, db.getdata().getCount());
    }

    @Test
    public void deleteOfAnIdWithNoRowsReturnsFalse() {
        // No row carries this id, so false is expected and all three rows remain.
        assertFalse(db.deletedata("BC-999"));
        assertEquals(3, db.getdata().getCount());
    }
}
