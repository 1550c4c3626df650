/*
 * Runs the home screen, which shows live speed, date, time and place from GPS fixes without
 * storing them. It links to the trip recorder, trip history and analog meter. At start it checks
 * Play for a flexible update and loads a banner ad. It then either asks the user to turn GPS on,
 * asks for location permission, or registers a location listener; a later grant recreates the
 * screen so onCreate registers the listener. The save button takes the next trip number from the
 * database and hands it to SaveData in an Intent extra.
 */
package com.brivono.speedometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    //Declaring variables
    String address;
    LocationManager locationManager;
    Context context;
    Button bt, btdigital, savedata, button1, button2;
    TextView speedText, timeText, cityText, dateText;
    /**
     * Created in CheckForAppUpdate and replaced by the check-for-updates menu item. onStop
     * unregisters the listener from whichever instance is stored at that time.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 100;
    double spd;
    ActionBar actionBar;
    Date date;
    boolean GpsStatus;
    /**
     * Opened in onCreate and used by the save, history and delete handlers.
     */
    DBHelper DB;
    double maxx;
    /**
     * Trip number handed to SaveData, recomputed on every press of the save button.
     */
    int packet;
    double maxsppd;
    /**
     * Kept so onDestroy can remove it. It stays null when GPS was off or permission was missing,
     * and onDestroy then skips the removal.
     */
    LocationListener locationListener;

    //initializing Update listener
    InstallStateUpdatedListener listener = state -> {
        // Called as the flexible update progresses. Only a finished download acts, and
        // completeUpdate then installs it, which restarts the app.
        if (state.installStatus( ) == InstallStatus.DOWNLOADED) {
            Toast.makeText (MainActivity.this, "Now App is Updated ", Toast.LENGTH_SHORT).show( );
            appUpdateManager.completeUpdate( );
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_main);

        //Inplace App Update - Calling function of App Update in created method.
        CheckForAppUpdate( );
        //Loading Add in main activity screen - Add Mob from Google Ads
        MobileAds.initialize (this, new OnInitializationCompleteListener( ) {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner is requested right after initialize starts, without waiting for its
        // completion callback, which is empty.
        AdView mAdView = findViewById (R.id.adView);
        AdRequest adRequest = new AdRequest.Builder( ).build ( );
        mAdView.loadAd (adRequest);


        //initializing Buttons and other elements with their IDs
        bt = findViewById (R.id.btnanalog);
        btdigital = findViewById (R.id.btndigital);
        savedata = findViewById (R.id.save1);
        button1 = findViewById (R.id.start1);
        button2 = findViewById (R.id.delete1);
        // The helper only opens the database file on its first query, so this line does no disk
        // work.
        DB = new DBHelper (this);

        //Setting Action bar Background colour and icon
        actionBar = getSupportActionBar( );
        // Opaque black; the first two hex digits are alpha.
        actionBar.setBackgroundDrawable (new ColorDrawable (Color.parseColor ("#FF000000")));
        getWindow( ).setNavigationBarColor (getResources( ).getColor (R.color.black));

        getSupportActionBar( ).setDisplayShowHomeEnabled (true);
        getSupportActionBar( ).setLogo (R.drawable.ayyappa);
        getSupportActionBar( ).setDisplayUseLogoEnabled (true);

        //intilizing text view with their ids
        speedText = findViewById (R.id.speed);
        timeText = findViewById (R.id.time);
        dateText = findViewById (R.id.date);
        cityText = findViewById (R.id.city);

        // condition to check the Gps is ON and if not ON then make it ON
        context = getApplicationContext( );
        locationManager = (LocationManager) context.getSystemService (Context.LOCATION_SERVICE);
        // Checked only at creation. Turning GPS on in Settings does not register a listener until
        // the screen is created again.
        GpsStatus = locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);
        //Popup Dialog Box will be displayed if GPS is not available
        if (!GpsStatus) {
            //Create a new alert dialog
            new AlertDialog.Builder (MainActivity.this)
                    //Set the Alert dialog message
                    .setMessage ("For Better Performance \nPlease Enable GPS Location Service")
                    // status of Positive button
                    .setPositiveButton ("Enable", new DialogInterface.OnClickListener( ) {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the system location settings. The dialog has no negative
                            // button, but back or an outside touch still dismisses it.
                            startActivity (new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .show( );
        } else {
            //GPS Starts sending Speed Reading to the Application.
            @SuppressLint("ServiceCast") LocationManager manager = (LocationManager) getSystemService (Context.LOCATION_SERVICE);
            // Asks only when both permissions are missing. With either one granted, the listener
            // is registered.
            if (ContextCompat.checkSelfPermission (MainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission (MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which recreates the activity
                // when a permission was granted. Request code 1 is not checked there.
                ActivityCompat.requestPermissions (MainActivity.this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);

            } else {
            // Fixes arrive at most every 10 ms and only after 1 m of movement. They are delivered
            // on the main thread. Without permission they start when it is granted.
            manager.requestLocationUpdates (LocationManager.GPS_PROVIDER, 10, 1, locationListener = new LocationListener( ) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onLocationChanged(@NonNull Location location) {

                    //Data time value calculation using Current Date Time and setting the value to text view.
                    SimpleDateFormat sdf = new SimpleDateFormat (" EEE. dd.MM.yyyy");
                    Date currentdate = new Date( );
                    String date = sdf.format (currentdate);
                    dateText.setText (date);

                    //Time value calculation using Current Date time and setting the value to text view.
                    SimpleDateFormat currentTime = new SimpleDateFormat ("HH:mm:ss");
                    String currenttime = currentTime.format (new Date( ));
                    timeText.setText (currenttime);

                    //displaying speed value by multiplying it with 3.6 from (m/s) to (km/h)
                    spd = location.getSpeed ( ) * 3.6;
                    // %.0f rounds to a whole number: 12.5 m/s becomes 45.0 and shows as 45, while
                    // 45.6 would show as 46.
                    speedText.setText (String.format ("%.0f", spd));

                   //getting the address from the Latitude and longitude
                    try {
                        // getFromLocation runs synchronously on every fix. An IOException, such as
                        // with no network, is printed and leaves the previous place shown.
                        Geocoder geocoder = new Geocoder (MainActivity.this, Locale.getDefault( ));
                        List<Address> addresses = geocoder.getFromLocation (location.getLatitude( ), location.getLongitude( ), 1);
                        // Only the first match is used. A null or empty result leaves address and
                        // cityText as they were. A missing locality or postal code prints as "null".
                        if (addresses != null && !addresses.isEmpty( )) {
                            // The full first address line is kept only in the field; this screen
                            // does not display it.
                            address = addresses.get (0).getAddressLine (0);
                            String Locality = addresses.get (0).getLocality( );
                            String AdminArea = addresses.get (0).getAdminArea( );
                            String PostalCode = addresses.get (0).getPostalCode( );
                            cityText.setText (Locality + ", " + AdminArea + ",  " + PostalCode);
                        }
                    } catch (IOException e) {
                        e.printStackTrace( );
                    }
                }
            });
            }

        }

        //Calling analog class
            bt.setOnClickListener (new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    // Opens the analog meter on top of this screen, which stays alive with its GPS
                    // listener underneath.
                    startActivity (new Intent (getApplicationContext( ), Analogmeter.class));
                }
            });
        //calling Save data Button
        savedata.setOnClickListener (new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                Cursor maxtrip = DB.getdata( );
                // An empty table starts trip numbering at 1.
                if (maxtrip.getCount( ) == 0) {
                    packet = 1;
                } else {
                    // Scans every row only to reach the last one. Column 0 is packet, so the next
                    // trip is the last row's packet plus one. Example: rows with packets 1, 1, 2
                    // give 3.
                    while (maxtrip.moveToNext( )) {
                        packet = maxtrip.getInt (0) + 1;
                    }
                }
                Intent intent2 = new Intent (getApplicationContext( ), SaveData.class);
                // SaveData reads this with getIntExtra under the same PACKET key and falls back to
                // 1.
                intent2.putExtra (SaveData.PACKET, packet);
                startActivity (intent2);
            }
        });
        //Calling class digital meter
        btdigital.setOnClickListener (new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // Starts another copy of this same screen on top of the current one.
                startActivity (new Intent (getApplicationContext( ), MainActivity.class));
            }
        });
        //Opening the trip history if any data is saved
        button1.setOnClickListener (new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // Any stored row, from any trip, is enough to open the history.
                Cursor db = DB.getdata ( );
                if (db.getCount ( ) != 0) {
                    startActivity (new Intent (getApplicationContext( ), TripHistory.class));
                } else {
                    Toast.makeText (MainActivity.this, "No Data History", Toast.LENGTH_SHORT).show ( );
                }
            }
        });
    }

    //InPlace App Update Function
    private void CheckForAppUpdate() {
        // The info request is asynchronous, so the listener registration below does not wait for
        // the check.
        appUpdateManager = AppUpdateManagerFactory.create (this);

        appUpdateManager.getAppUpdateInfo( ).addOnSuccessListener (appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability( ) == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed (AppUpdateType.FLEXIBLE)) {
                try {
                    // Shows the flexible update prompt. The download continues in the background,
                    // and its progress reaches listener.
                    appUpdateManager.startUpdateFlowForResult (appUpdateInfo, AppUpdateType.FLEXIBLE, this, MY_REQUEST_CODE);

                } catch (IntentSender.SendIntentException exception) {
                    // A failed prompt launch is rethrown unchecked and is not caught here.
                    throw new RuntimeException (exception);
                }
            }
        });
        // Registered whether or not an update is offered.
        appUpdateManager.registerListener (listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Only the update flow's result is checked. A declined or failed prompt is logged, and the
        // menu can offer the update again.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.w ("MainActivity", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    //Unregistering the update listener when the activity stops
    @Override
    protected void onStop() {
        super.onStop( );
        // Pairs with the registration in CheckForAppUpdate, which runs only from onCreate.
        appUpdateManager.unregisterListener (listener);
    }

    //Creating the screen again once location permission is granted, so that GPS updates start
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult (requestCode, permissions, grantResults);
        // Reads the current grant state instead of grantResults, so either permission, granted now
        // or earlier, recreates the screen. A denial leaves it without GPS updates.
        if (ContextCompat.checkSelfPermission (this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission (this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // recreate reruns onCreate, which now finds the permission and registers the listener.
            recreate( );
        }
    }

    //Stopping the GPS updates of this screen when it is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy( );
        // Removing the listener stops fixes from reaching a destroyed screen.
        if (locationListener != null) {
            ((LocationManager) getSystemService (Context.LOCATION_SERVICE)).removeUpdates (locationListener);
        }
    }


    //Menus Calling
    //Menu icons are inflated just as they were with actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are matched by id in onOptionsItemSelected.
        getMenuInflater ( ).inflate (R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId( )) {
            case R.id.analog:
                startActivity (new Intent (MainActivity.this, Analogmeter.class));
                return true;
            case R.id.aboutmenu:
                startActivity (new Intent (MainActivity.this, About.class));
                return true;
            case R.id.delethistorymenu:
                new AlertDialog.Builder (this).setMessage (" Delete History ?")
                        .setCancelable (false).setPositiveButton ("Yes", new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes rows whose id is BC-301, the id SaveData passes on every insert,
                        // so all recorded trips are cleared. false means no such row was stored.
                        Boolean checkdelete = DB.deletedata ("BC-301");
                        if (checkdelete) {
                            Toast.makeText (MainActivity.this, "Trip History Deleted", Toast.LENGTH_SHORT).show ( );
                        } else {
                            Toast.makeText (MainActivity.this, "No Trip History ", Toast.LENGTH_SHORT).show ( );
                        }
                    }
                }).setNegativeButton ("NO", null)
                        .show ( );
                return true;


            case R.id.checkforupdatesmenu:
            {
                // Replaces the manager made in CheckForAppUpdate; onStop later unregisters from
                // this new instance.
                appUpdateManager = AppUpdateManagerFactory.create (this);

                appUpdateManager.getAppUpdateInfo( ).addOnSuccessListener (appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability( ) == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed (AppUpdateType.FLEXIBLE)) {
                        // Request the update.
                        try {
                            appUpdateManager.startUpdateFlowForResult (appUpdateInfo, AppUpdateType.FLEXIBLE, this, MY_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException exception) {
                            throw new RuntimeException (exception);
                        }
                    } else {
                        // Also shown when an update exists but the flexible type is not allowed.
                        Toast.makeText (this, "App is up to date ", Toast.LENGTH_SHORT).show ( );
                    }
                });
            }
            // Returns at once; the toast or prompt follows when the asynchronous check finishes.
            return true;
            case R.id.exitmenu:
                new AlertDialog.Builder (this).setMessage ("Are you sure want to Exit?")
                        .setCancelable (false).setPositiveButton ("Yes", new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes this screen, and onDestroy then removes the location listener.
                        MainActivity.this.finish ( );
                    }
                }).setNegativeButton ("NO", null)
                        .show ( );
                return true;
        }
        // Ids not listed above get the default handling.
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the screen closes only when the user confirms
        // with Yes.
        new AlertDialog.Builder (MainActivity.this).setMessage ("Are you sure want to Exit?")
                .setCancelable (false).setPositiveButton ("Yes", new DialogInterface.OnClickListener( ) {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish ( );
            }
        }).setNegativeButton ("NO", null)
                .show ( );
    }
}
