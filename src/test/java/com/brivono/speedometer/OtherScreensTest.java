/*
 * Covers the smaller screens. It checks that About's menu switches to the digital meter, that
 * gettripdata shows one toast per row of a single packet, and that the ListView activity's layout
 * inflates with its row views. Rows are inserted before gettripdata is built because the toasts
 * appear during setup().
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aboutMenuDigitalOpensTheDigitalMeter() {
        About activity = Robolectric.buildActivity(About.class).setup().get();
        // The digital item finishes About and starts MainActivity.
        Screens.selectMenuItem(activity, R.id.digital);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gettripdataShowsAToastForEachRowOfTheTripItIsGiven() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Packet 0 has two rows and packet 1 has one. With no extra the screen reads packet 0, so
        // two toasts appear and the latest shows the second row.
        db.insertuserdata(0, "BC-301", 9.97, 76.28, 0, "01.03.2026  10:00:00", 30, "MG Road", 1);
        db.insertuserdata(0, "BC-301", 9.98, 76.28, 0, "01.03.2026  10:00:05", 40, "Marine Drive", 2);
        db.insertuserdata(1, "BC-301", 9.99, 76.28, 0, "01.03.2026  11:00:00", 50, "Aluva", 1);
        Robolectric.buildActivity(gettripdata.class).setup();
        assertEquals(2, ShadowToast.shownToastCount());
        // The toast is "Trip no", the packet and a space, then "Time" and the time, then "Address"
        // and the address. Lines are split by newlines, with no separator after each label.
        assertEquals("Trip no0 \nTime01.03.2026  10:00:05\nAddressMarine Drive", ShadowToast.getTextOfLatestToast());

        // The PACKET extra of 1 selects packet 1's single row. The toast count accumulates over
        // the test, so it rises from 2 to 3.
        Robolectric.buildActivity(gettripdata.class,
                new Intent(RuntimeEnvironment.getApplication(), gettripdata.class).putExtra(SaveData.PACKET, 1)).setup();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Trip no1 \nTime01.03.2026  11:00:00\nAddressAluva", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listViewShowsATripRow() {
        // This ListView is the app's own activity class, not android.widget.ListView. The test
        // only checks that its layout holds the row's text views.
        ListView activity = Robolectric.buildActivity(ListView.class).setup().get();
        assertNotNull(activity.findViewById(R.id.textViewdd));
        assertNotNull(activity.findViewById(R.id.textView102));
    }
}
