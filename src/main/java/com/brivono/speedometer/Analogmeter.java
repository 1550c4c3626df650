/*
 * Shows live GPS latitude, longitude, speed in km/h and the clock time on an analog gauge and text
 * views. onCreate styles the action bar, looks up the views, then branches: with GPS enabled and
 * location permission held, it registers one listener whose callbacks update every view; with GPS
 * disabled, it offers the location settings or ends the process. The listener is kept in a field
 * so onDestroy can unregister it. A permission grant triggers recreate, so onCreate runs again and
 * this time takes the registration path. Buttons and the menu swap between this screen and
 * MainActivity, finishing this one first.
 */
package com.brivono.speedometer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.nitri.gauge.Gauge;

import java.util.Date;

public class Analogmeter extends AppCompatActivity {
    TextView latText;
    TextView longText;
    TextView speedText;
    TextView timeText;
    Button bt;
    Button bt1;
    /**
     * Latest speed in km/h, overwritten on each fix and shared by the gauge and the speed text.
     */
    double spd;
    Gauge gauge;
    /**
     * Read once in onCreate; later changes to the GPS setting are not tracked here.
     */
    boolean GpsStatus;
    LocationManager locationManager;
    Context context;
    ActionBar actionBar;
    /**
     * Stays null unless updates were registered, which onDestroy relies on.
     */
    LocationListener locationListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analogmeter);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF000000")));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ayyappa);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        bt = findViewById(R.id.btndigital);
        bt1 = findViewById(R.id.btnanalog);
        gauge = findViewById(R.id.gauge);
        latText = findViewById(R.id.lat);
        longText = findViewById(R.id.log);
        timeText = findViewById(R.id.time);
        speedText = findViewById(R.id.speed);


        context=getApplicationContext();
        // This manager is used only to read the GPS state; registration below uses a separate
        // lookup, lm.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (GpsStatus) {

            // Built once and captured by the listener, so each fix shows the current wall-clock
            // time rather than the fix's own timestamp; the leading spaces are part of the output,
            // e.g. "  14:05:09".
            final SimpleDateFormat sdf = new SimpleDateFormat("  HH:mm:ss");
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Permission is requested only when neither coarse nor fine access is granted, so
            // holding either one alone goes straight to registering GPS updates.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,  Manifest.permission.ACCESS_FINE_LOCATION}, 1);


            } else {
            // Updates are asked for at most every 10 ms or every 1 metre of movement, whichever
            // the provider allows. Without permission they start when it is granted.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    latText.setText(String.valueOf(location.getLatitude()));
                    longText.setText(String.valueOf(location.getLongitude()));
                    // m/s to km/h
                    spd = location.getSpeed() * 3.6;
                    gauge.setValue((float) spd);
                    gauge.moveToValue((float) spd);
                    String currentDateandTime = sdf.format(new Date());
                    timeText.setText(currentDateandTime);
                    // "%.0f" rounds for the text only: 8.35 m/s becomes 30.06 km/h and shows "30",
                    // while the gauge receives the unrounded 30.06.
                    speedText.setText(String.format("%.0f", spd));

                }
            });
            }
        }
        else {
            // Reached only when GPS is off; no listener is registered on this path, so
            // locationListener stays null.
            new AlertDialog.Builder(Analogmeter.this)
                    .setMessage("For Better Performance \nPlease Enable GPS Location Service")
                    .setPositiveButton("Enable",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Opens the system location settings without finishing this
                                    // activity; the GPS check above is not repeated from here.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Cancel ends the whole process, not just this screen.
                                    System.exit(0);
                                }
                            }
                    ).show();
        }
        bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public  void onClick(View v)
            {
                // Finishing before starting MainActivity keeps this screen off the back stack; the
                // start still goes ahead in the same click.
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        bt1.setOnClickListener(new View.OnClickListener(){
            @Override
            public  void onClick(View v)
            {
                // The analog button restarts this same activity, which runs onCreate again,
                // including the GPS and permission checks.
                finish();
                Intent intent = new Intent(getApplicationContext(), Analogmeter.class);
                startActivity(intent);

            }
        });
    }

    //Creating the screen again once location permission is granted, so that GPS updates start
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Recreates when either permission is now granted, matching the either-one rule in
        // onCreate; a denial leaves the screen without updates and does not ask again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    //Stopping the GPS updates of this screen when it is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the cases where GPS was off or permission was missing, since the
        // listener is assigned only inside the registration call.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.analogmeter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // Only the digital item is handled here; it replaces this screen with MainActivity.
            case R.id.digital:
                finish();
                startActivity(new Intent(Analogmeter.this,MainActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
