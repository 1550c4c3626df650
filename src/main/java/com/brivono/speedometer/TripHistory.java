/*
 * Reads trip rows from DBHelper through five queries (a minimum set, a maximum set, max speed,
 * average speed and the rows of one trip number), copies each cursor into parallel arrays and
 * passes most of them to CustomAdapter to fill the list. Tapping a list row runs a further query
 * for that row's trip number and shows its times and place text in a dialog. The options menu
 * opens other screens or, after a confirmation dialog, asks DBHelper to delete data. All loading
 * happens once, in onCreate.
 */
package com.brivono.speedometer;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TripHistory extends AppCompatActivity {

    ListView simpleList;
    /**
     * Turns the time strings of the minimum and maximum rows into Date objects; the text must be
     * two-digit day and month, four-digit year, then 24-hour time with seconds, or parsing fails.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    DBHelper DB;
    /**
     * Parallel arrays filled in onCreate: slot i of each array holds row i of its cursor, and the
     * adapter and click handler read them by list position.
     */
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
    int[] max_speed;
    int[] avg_speed;
    Date[] min_date1;
    Date[] max_date2;

    ActionBar action;
    /**
     * Not assigned in this class, so it keeps the int default 0 and the trip query in onCreate
     * asks for trip "0".
     */
    private int packet;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_history);
        DB = new DBHelper(this);
        action = getSupportActionBar();
        // The colour string is ARGB, so "#FF000000" is fully opaque black.
        action.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF000000")));

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));


        simpleList = findViewById(R.id.simpleListView);
        // Each cursor's getCount sizes its arrays before any row is read, so the copy loops below
        // never run past the end of a cursor.
        final Cursor min = DB.getminimumdata();
        Cursor max = DB.getmaximumdata();
        Cursor gettrip = DB.getdatawithtripno(String.valueOf(packet));
        Cursor maxspeed = DB.getmaxspeeddata();
        Cursor avgspeed = DB.getavgspeeddata();

        this.get_trip = new int[gettrip.getCount()];
        get_time = new String[gettrip.getCount()];
        get_add = new String[gettrip.getCount()];

        this.max_trip = new int[max.getCount()];
        max_time = new String[max.getCount()];
        max_add = new String[max.getCount()];
        max_date2 = new Date[max.getCount()];

        this.min_trip = new int[min.getCount()];
        min_time = new String[min.getCount()];
        min_add = new String[min.getCount()];
        min_date1 = new Date[min.getCount()];

        this.max_speed = new int[maxspeed.getCount()];
        this.avg_speed = new int[avgspeed.getCount()];

        // On an empty cursor the array length is 0, so the loop body never runs and no column is
        // read.
        min.moveToFirst();

        for (int i = 0; i < min_trip.length; i++) {

            min_trip[i] = min.getInt(0);
            min_time[i] = min.getString(1);
            min_add[i] = min.getString(2);
            try {
                // A time that does not match the pattern leaves this Date slot null and only
                // prints the stack trace; the cursor still advances.
                min_date1[i] = dateFormat.parse(min_time[i]);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            min.moveToNext();
        }



            // Same copy as for the minimum rows: column 0 trip number, column 1 time text, column
            // 2 place text.
            max.moveToFirst();

        for (int i =0 ; i < max_trip.length ; i++){

                max_trip[i] = max.getInt(0);
                max_time[i] = max.getString(1);
                max_add[i] = max.getString(2);
            try {
                max_date2[i] = dateFormat.parse(max_time[i]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

                max.moveToNext();
            }


        maxspeed.moveToFirst();

        // Only column 0 is read from each speed cursor, one int per row.
        for (int i =0 ; i < max_speed.length ; i++){

            max_speed[i] = maxspeed.getInt(0);

            maxspeed.moveToNext();

        }

        avgspeed.moveToFirst();

        for (int i =0 ; i < avg_speed.length ; i++){

            avg_speed[i] = avgspeed.getInt(0);

            avgspeed.moveToNext();

        }



        // Copies the rows of trip number packet with the same column layout as the minimum and
        // maximum rows.
        gettrip.moveToFirst();
        for (int i =0 ; i < get_trip.length ; i++){

            get_trip[i] = gettrip.getInt(0);
            get_time[i] = gettrip.getString(1);
            get_add[i] = gettrip.getString(2);


            gettrip.moveToNext();


        }



            // Built only after every array above is filled.
            CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), min_trip, max_trip, min_time, max_time,min_add, max_add, max_speed, avg_speed, min_date1,max_date2);
            simpleList.setAdapter(customAdapter);
          simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                    // The tapped position indexes min_trip, so the row
                                                    // is mapped to a trip number through the minimum
                                                    // cursor's row order.
                                                    Toast.makeText(TripHistory.this,"You Clicked On Trip No"+ min_trip[position] + "\n Please Wait...",Toast.LENGTH_SHORT).show();


                                                    Cursor data = DB.getdatawithtripno(String.valueOf(min_trip[position]));
                                                    // With no rows this toast shows, but the method goes
                                                    // on and the dialog opens with an empty message.
                                                    if(data.getCount() == 0){
                                                        Toast.makeText(TripHistory.this, "No Entry Exsits", Toast.LENGTH_SHORT).show();
                                                    }
                                                    StringBuffer buffer = new StringBuffer();
                                                    // A fresh cursor sits before its first row, so
                                                    // moveToNext reads every row exactly once.
                                                    while(data.moveToNext()){
                                                        // Each row adds "Time: ", its time, a newline and a
                                                        // space, then its place text and a blank line.
                                                        buffer.append("Time: " + data.getString(1) + "\n ");
                                                        buffer.append(data.getString(2) + "\n\n" );

                                                    }

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(TripHistory.this);
                                                    // Lets the back button or a tap outside close the
                                                    // dialog.
                                                    builder.setCancelable(true);
                                                    builder.setTitle("Location History With Date & Time");
                                                    builder.setMessage(buffer.toString());
                                                    builder.show();

                                                }
                                            });


    }



    /**
     * Returning true makes the inflated trip_menu items appear.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.trip_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each matched case returns true to mark the item as handled.
        switch (item.getItemId()) {
            case R.id.aboutmenu:
                startActivity(new Intent(this, About.class));
                return true;
            case R.id.analog:
                startActivity(new Intent(this, Analogmeter.class));
                return true;

            case R.id.digital:
                startActivity(new Intent(this, MainActivity.class));
                return true;



            case R.id.delethistorymenu:

                new AlertDialog.Builder(this)
                        .setMessage(" Delete History ?")

                        .setCancelable(false)
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The toast text depends on the Boolean DBHelper returns for this
                                // delete.
                                Boolean checkdeletedata = DB.deletedata("BC-301");
                                if(checkdeletedata)
                                    Toast.makeText(TripHistory.this, "Trip History Deleted", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(TripHistory.this, "No Trip History ", Toast.LENGTH_SHORT).show();
                            }
                        })


                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton("NO",null)
                        .show();
                return true;



            default:
                //If we got here, the user's action wasn't recognized.
                //Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }



    }
}
