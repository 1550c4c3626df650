/*
 * Tests TripHistory, the list of saved trips. setUp stores two packets of two rows each and builds
 * the screen, whose list adapter gives one row per packet. The tests read the adapter's row views
 * directly, click a row to open its detail dialog, and delete every row through the options menu.
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripHistoryTest {

    DBHelper db;
    TripHistory activity;
    ListView list;

    @Before
    public void setUp() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // trip 1: 30 and 50 km/h over 5 min; trip 2: 60 and 80 km/h over 1 h 30 min 30 s
        db.insertuserdata(1, "BC-301", 9.97, 76.28, 0, "01.03.2026  10:00:00", 30, "MG Road", 1);
        db.insertuserdata(1, "BC-301", 9.98, 76.28, 0, "01.03.2026  10:05:00", 50, "Marine Drive", 2);
        db.insertuserdata(2, "BC-301", 9.99, 76.28, 0, "02.03.2026  09:00:00", 60, "Vyttila", 1);
        db.insertuserdata(2, "BC-301", 10.1, 76.28, 0, "02.03.2026  10:30:30", 80, "Aluva", 2);
        // Rows are inserted before setup() because the test expects the list to reflect them once
        // the screen is built.
        activity = Robolectric.buildActivity(TripHistory.class).setup().get();
        list = activity.findViewById(R.id.simpleListView);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachTripWithTimesSpeedsDurationAndDistance() {
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row without the list laying
        // it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(row, R.id.textView));
        assertEquals("01.03.2026  10:00:00", text(row, R.id.textView5));
        assertEquals("MG Road", text(row, R.id.textView4));
        assertEquals("01.03.2026  10:05:00", text(row, R.id.textView101));
        assertEquals("Marine Drive", text(row, R.id.textView102));
        // The max of 30 and 50 is 50, and the average is 40.
        assertEquals("50", text(row, R.id.textViewmaxspeed));
        assertEquals("40", text(row, R.id.textViewavgspeed));
        // Whatever their names, the three duration views hold hours, minutes and seconds: 5 min
        // gives 0, 5 and 0.
        assertEquals("0", text(row, R.id.textViewhou));
        assertEquals("5", text(row, R.id.textViewdist));
        assertEquals("0", text(row, R.id.textViewduration));
        // The distance is the average speed times the hours: 40 × 5/60 = 3.33 km.
        assertEquals("3.33", text(row, R.id.textViewdd));

        row = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(row, R.id.textView));
        assertEquals("Aluva", text(row, R.id.textView102));
        assertEquals("80", text(row, R.id.textViewmaxspeed));
        // 1 h 30 min 30 s splits into 1, 30 and 30.
        assertEquals("1", text(row, R.id.textViewhou));
        assertEquals("30", text(row, R.id.textViewdist));
        assertEquals("30", text(row, R.id.textViewduration));
        // The average of 60 and 80 is 70, and 1 h 30 min 30 s is 1.50833 h, so 70 × 1.50833 =
        // 105.583, shown as 105.58.
        assertEquals("105.58", text(row, R.id.textViewdd));
    }

    @Test
    public void clickOnATripShowsItsTimesAndAddresses() {
        // Position 1 is the second trip, packet 2. performItemClick calls the list's item-click
        // listener directly.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // Runs anything the click posted before the dialog is looked up.
        Screens.idle();
        assertEquals("You Clicked On Trip No2\n Please Wait...", ShadowToast.getTextOfLatestToast());
        // For each row of the trip, the message has "Time: " and the time, a newline, a space and
        // the address, then a blank line.
        assertEquals("Time: 02.03.2026  09:00:00\n Vyttila\n\nTime: 02.03.2026  10:30:30\n Aluva\n\n",
                ((TextView) Screens.latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void deleteHistoryMenuRemovesTheRows() {
        // The same item id as on MainActivity, expecting the same toast and an empty table
        // afterwards.
        Screens.selectMenuItem(activity, R.id.delethistorymenu);
        Screens.clickYes();
        assertEquals("Trip History Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getdata().getCount());
    }
}
