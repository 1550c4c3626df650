package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Save", ((Button) activity.findViewById(R.id.save1)).getText().toString());
        assertEquals("Trip History", ((Button) activity.findViewById(R.id.start1)).getText().toString());
        assertEquals("Analog", ((Button) activity.findViewById(R.id.btnanalog)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.speed)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.city)).getText().toString());
    }
}
