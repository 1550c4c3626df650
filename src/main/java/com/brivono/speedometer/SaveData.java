/*
 * Records one trip. Each GPS fix is written to the database under the packet number from the home
 * screen. The screen shows live speed along with that trip's max and average speed, elapsed time
 * and an estimated distance. For every fix, onLocationChanged reads the speed stats, geocodes,
 * inserts the row, then reads the trip's earliest and latest stored times. Elapsed time is the gap
 * between those two times, and distance is the average speed times that gap. Updates stop when the
 * screen is destroyed, and back ends the whole process.
 */
package com.brivono.speedometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaveData extends AppCompatActivity {

    Button bt, btdigital, button1, button2, stopdata;
    TextView maxSpeedText, avgSpeedText, speedText, timeText, cityText, dateText, distanceText, hou, minu, sec;
    double spd;
    ActionBar actionBar;
    DBHelper DB;
    /**
     * Whole-number copies of the trip's max and average speed, read before the current fix is
     * stored. The average also drives the distance estimate.
     */
    int max_speed,avg_speed;
    int packet;
    /**
     * Intent extra key shared with MainActivity, which puts the trip number under it.
     */
    public static String PACKET ="PACKET";
    double maxx;
    /**
     * Per-screen fix counter stored in each row. It restarts at 0 whenever the activity is
     * created, including after recreate.
     */
    int trip_no = 0;
    //Calculation Variables
    Date min, max;
    /**
     * Elapsed hours, minutes and seconds of the trip, shown in three text views.
     */
    int h,m,s;
    String address;
    LocationManager locationManager;
    LocationListener locationListener;
    boolean GpsStatus;
    Context context;
    /**
     * Kilometres in total: km covers the hours and minutes, km1 the seconds.
     */
    double kmfinal;
    double km,km1;
    /**
     * Milliseconds between the trip's earliest and latest stored times.
     */
    long time_difference;
    double minutes_difference;
    double seconds_difference;
    double hours_difference;
    StringBuilder sb;
    String str_max,str_min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_save_data);

        //receiving the packet number from the first activity
        Intent getdata = getIntent();
        // Falls back to trip 1 when started without the extra.
        packet = getdata.getIntExtra(PACKET,1);

        //loading add
        MobileAds.initialize (this, new OnInitializationCompleteListener( ) {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById (R.id.adView);
        AdRequest adRequest = new AdRequest.Builder( ).build ( );
        mAdView.loadAd (adRequest);




        bt = findViewById (R.id.btnanalog);
        button1 = findViewById (R.id.start1);
        btdigital = findViewById (R.id.btndigital);
        button2 = findViewById (R.id.delete1);

        DB = new DBHelper (this);

        //background colour
        actionBar = getSupportActionBar( );
        actionBar.setBackgroundDrawable (new ColorDrawable (Color.parseColor ("#FF000000")));
        getWindow( ).setNavigationBarColor (getResources( ).getColor (R.color.black));
        //setting up action bar with logo

        getSupportActionBar( ).setDisplayShowHomeEnabled (true);
        getSupportActionBar( ).setLogo (R.drawable.ayyappa);
        getSupportActionBar( ).setDisplayUseLogoEnabled (true);

        //initializing text views with their ids
        speedText = findViewById (R.id.speed);
        timeText = findViewById (R.id.time);
        dateText = findViewById (R.id.date);
        maxSpeedText = findViewById(R.id.maxspeed);
        avgSpeedText = findViewById(R.id.avgspeed);
        hou = findViewById(R.id.textviewhour);
        minu = findViewById(R.id.textViewminute);
        sec = findViewById(R.id.textViewsecond);
        distanceText = findViewById (R.id.distance1);
        cityText = findViewById (R.id.city);


        context = getApplicationContext();
        DB.getmaxtime (packet);
        locationManager = (LocationManager) context.getSystemService (Context.LOCATION_SERVICE);
        GpsStatus = locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);


            @SuppressLint("ServiceCast")
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Unlike the home screen, there is no GPS-enabled check here. The listener is
            // registered whenever either permission is held.
            if (ContextCompat.checkSelfPermission(SaveData.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SaveData.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // A grant recreates this screen, which restarts trip_no at 0 while keeping the
                // packet from the same intent.
                ActivityCompat.requestPermissions(SaveData.this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);

            } else {
            // Same 10 ms and 1 m limits as the home screen, and each fix adds one row to this
            // trip.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1, locationListener = new LocationListener() {
                @SuppressLint("SetTextI18n")


                @Override
                public void onLocationChanged(@NonNull Location location) {



                    // The query runs at moveToFirst below, after this fix is inserted, so MIN and
                    // MAX time include it.
                    Cursor times = DB.getminmaxtime (packet);



                    //Data time value calculation using Current Date Time and setting the value to text view.
                    SimpleDateFormat sdf = new SimpleDateFormat(" EEE. dd.MM.yyyy");
                    Date currentdate = new Date();
                    String date = sdf.format(currentdate);
                    dateText.setText(date);

                    //Time value calculation using Current Date time and setting the value to text view.
                    SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm:ss");
                    String currenttime = currentTime.format(new Date());
                    timeText.setText(currenttime);



                    spd = location.getSpeed ( ) * 3.6;
                    speedText.setText (String.format ("%.0f", spd));






                    // Read before the insert. getInt truncates, so an average of 42.8 km/h
                    // shows as 42.
                    Cursor maxspeed = DB.getmaxavgspeed(packet);
                    // The aggregate query returns one row, so the body runs once; moveToFirst
                    // keeps the cursor on that row.
                    while(maxspeed.moveToNext()) {
                        maxspeed.moveToFirst();
                        max_speed = maxspeed.getInt(0);
                        avg_speed = maxspeed.getInt(1);

                    }
                    maxSpeedText.setText(String.valueOf(max_speed));
                    avgSpeedText.setText(String.valueOf(avg_speed));

                    //getting the address from the Latitude and longitude
                    try {
                        // Runs synchronously for every fix. On IOException the last known address
                        // is kept and stored with this fix; address starts null, so a failed first
                        // lookup stores none.
                        Geocoder geocoder = new Geocoder (SaveData.this, Locale.getDefault( ));
                        List<Address> addresses = geocoder.getFromLocation (location.getLatitude (), location.getLongitude (), 1);
                        if (addresses != null && !addresses.isEmpty ( )) {
                            address = addresses.get (0).getAddressLine (0);
                            String Locality = addresses.get (0).getLocality ( );
                            String AdminArea = addresses.get (0).getAdminArea ( );
                            String PostalCode = addresses.get (0).getPostalCode ( );
                            cityText.setText (Locality + ", " + AdminArea + ",  " + PostalCode);
                        }
                    } catch (IOException e) {
                        e.printStackTrace ( );
                    }


                    // Latitude, longitude and altitude end up in the name, contact and alt columns
                    // through insertuserdata.
                    double latitude = location.getLatitude ( );
                    double db_long = location.getLongitude ( );
                    double db_alti = location.getAltitude ( );
                    // This pattern, including the two spaces, must match the parse pattern below,
                    // or parsing fails.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = new SimpleDateFormat ("dd.MM.yyyy  HH:mm:ss");
                    String db_time = sdf1.format (new Date( ));
                    double db_speeds = location.getSpeed ( ) * 3.6;

                    // The first stored fix gets 1.
                    trip_no++;


                            // The result is ignored. A fix whose time text matches an existing
                            // row, such as a second fix in the same second, is not stored.
                            DB.insertuserdata (packet,"BC-301", latitude, db_long, db_alti, db_time, db_speeds, address, trip_no );





                    // On the first fix MIN and MAX are the same string, so elapsed time and
                    // distance start at 0.
                    times.moveToFirst ( );
                    str_min = times.getString (0);
                    str_max = times.getString (1);
                    SimpleDateFormat difference = new SimpleDateFormat("dd.MM.yyyy  HH:mm:ss");
                    try {
                        // A parse failure is printed, and min and max keep the values from the
                        // previous fix.
                        min = difference.parse(str_min);
                        max = difference.parse (str_max);

                    } catch (ParseException e) {
                        e.printStackTrace ( );
                    }
                    //calculation of time difference

                    time_difference = Math.abs(max.getTime ( ) - min.getTime ( ));
                    //in milliseconds
                    minutes_difference = Math.abs (time_difference / (1000 * 60) % 60);
                    // time_difference is a long, so each division is integer division. Example:
                    // 3,725,000 ms gives 3725 s % 60 = 5 s, 62 min % 60 = 2 min and 1 h. Hours
                    // wrap after 24.
                    seconds_difference = (time_difference / (1000 ) % 60);
                    hours_difference = Math.abs (time_difference / (1000 * 60 * 60) % 24);

                    h= (int) hours_difference;
                    m = (int) minutes_difference;
                    s = (int)seconds_difference;
                    // Distance is average speed times elapsed time. With avg_speed 40 and 1 h 2
                    // min 5 s, km = 40 × 62 / 60 = 41.33 and km1 = 40 × 5 / 3600 = 0.06, shown as
                    // 41.39.
                    km = avg_speed * (hours_difference * 60 + minutes_difference)/60.0;
                    km1 = (Math.abs (avg_speed * (seconds_difference/3600.0)));
                    kmfinal = (km+km1);
                    hou.setText(String.valueOf(h));
                    minu.setText(String.valueOf(m));
                    sec.setText (String.valueOf(s));
                    distanceText.setText (String.format ("%.2f", kmfinal));


                }

            });
            }

        }

    //Creating the screen again once location permission is granted, so that GPS updates start
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either permission, granted now or earlier, recreates the screen so onCreate registers
        // the listener.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    //Stopping the GPS updates of this trip when the screen is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if permission was never held here. Removing the listener ends recording for this
        // trip.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }


    public void onBackPressed() {


        // Closes the helper and then ends the app process, which also stops location updates.
        DB.close();
        System.exit(0);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));


    }
}
