/*
 * Loads the minimum and maximum row sets and the rows of one trip number from DBHelper into
 * parallel arrays, then shows every row of that trip as a toast. The trip number comes from the
 * launching Intent, read in onCreate before the trip query runs.
 */
package com.brivono.speedometer;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class gettripdata extends AppCompatActivity {
    /**
     * Arrays are filled in onCreate, one slot per cursor row.
     */
    ListView secondList;
    DBHelper DB;
    String[] min_time;
    String[] time;
    String[] add;
    String[] max_time;
    String[] min_add;
    String[] max_add;
    String[] get_time;
    String[] get_add;
    int[] trip;
    int[] min_trip;
    int[] max_trip;
    int[] get_trip;


    ActionBar actionBar;


    /**
     * Set from the launching Intent in onCreate.
     */
    private int packet;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gettripdata);
        DB = new DBHelper(this);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF000000")));

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        // The logo is drawn in the action bar only with both home display and logo use turned on.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ayyappa);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        secondList = findViewById(R.id.simpleListView);
        final Cursor min = DB.getminimumdata();
        Cursor max = DB.getmaximumdata();
        // The trip to show comes in the PACKET extra, as for SaveData. Without it, trip "0" is asked for.
        packet = getIntent().getIntExtra(SaveData.PACKET, 0);
        Cursor gettrip = DB.getdatawithtripno(String.valueOf(packet));



        // getCount sizes each array before the cursor is read, so the loops below stay within the
        // rows.
        this.get_trip = new int[gettrip.getCount()];
        get_time = new String[gettrip.getCount()];
        get_add = new String[gettrip.getCount()];

        this.max_trip = new int[max.getCount()];
        max_time = new String[max.getCount()];
        max_add = new String[max.getCount()];

        this.min_trip = new int[min.getCount()];
        min_time = new String[min.getCount()];
        min_add = new String[min.getCount()];

        // moveToFirst then one moveToNext per slot walks each row once; an empty cursor gives a
        // zero-length loop.
        min.moveToFirst();

        for (int i = 0; i < min_trip.length; i++) {

            min_trip[i] = min.getInt(0);
            min_time[i] = min.getString(1);
            min_add[i] = min.getString(2);


            min.moveToNext();
        }



        max.moveToFirst();

        for (int i =0 ; i < max_trip.length ; i++){

            max_trip[i] = max.getInt(0);
            max_time[i] = max.getString(1);
            max_add[i] = max.getString(2);


            max.moveToNext();
        }

        gettrip.moveToFirst();
        for (int i =0 ; i < get_trip.length ; i++){

            get_trip[i] = gettrip.getInt(0);
            get_time[i] = gettrip.getString(1);
            get_add[i] = gettrip.getString(2);

            // One short toast per row, so a trip with many rows shows that many toasts in turn.
            Toast.makeText(this, "Trip no" + get_trip[i] + " \nTime"  + get_time[i] + "\nAddress" + get_add[i] , Toast.LENGTH_SHORT).show();

            gettrip.moveToNext();


        }

    }
}
