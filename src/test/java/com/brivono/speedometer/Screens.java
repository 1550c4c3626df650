/*
 * Static helpers that the screen tests use to act as a user on Robolectric's main looper: grant or
 * deny location, switch the GPS provider, deliver fixes, select real menu items and press dialog
 * buttons. Each action that can post work ends by idling the looper, so when a helper returns the
 * screen has handled it and views, toasts and started activities can be read at once. All location
 * calls go through the application's one LocationManager, whose shadow records listeners and
 * delivers simulated fixes.
 */
package com.brivono.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does on the screens under test: GPS fixes, menu items from the real menus, dialog
 * buttons.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Grants both fine and coarse location. It must run before an activity is built for that
     * activity to listen to GPS from creation.
     */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Starts the screen without location permission: it asks for it and listens to no GPS until it
     * is granted, then shows the speed, and stops listening when it is destroyed.
     */
    static void checkGpsWaitsForPermissionAndStopsAtDestroy(Class<? extends Activity> screen) {
        // Both are denied first, so setup() ends with a permission request and no registered
        // listener.
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        assertNotNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());

        grantLocation();
        // Passes request code 1 with two results of 0, PackageManager.PERMISSION_GRANTED, as if
        // the user allowed both. The line before also grants them in the shadow, which later
        // permission checks read.
        controller.get().onRequestPermissionsResult(1, location, new int[]{0, 0});
        // Lets anything the result handler posted run before the fix is delivered.
        idle();
        fix(9.97, 76.28, 10);
        assertEquals("36", ((TextView) controller.get().findViewById(R.id.speed)).getText().toString());

        // Destroying must remove the listener, leaving the shadow's list empty again.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    static void gps(boolean enabled) {
        // Call before building the activity, since the tests expect the provider state to be in
        // place when setup() runs.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    /**
     * Delivers a GPS fix at that position and speed (m/s) to the listeners, a second of the
     * looper's clock after the last, past their minimum time between fixes.
     */
    static void fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        // Advances the looper clock by one second before stamping the fix, so successive fixes are
        // at least a second apart in SystemClock time. The elapsed-realtime stamp below is read
        // after that advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        // Runs the listener callbacks that the simulation posted, so the views are updated before
        // return.
        idle();
    }

    /**
     * Inflates the activity's own options menu and selects the item with that id.
     */
    static void selectMenuItem(Activity activity, int id) {
        // The PopupMenu only supplies a real Menu for the activity to inflate into. Nothing is
        // shown, and the decor view serves only as its anchor.
        PopupMenu popup = new PopupMenu(activity, activity.getWindow().getDecorView());
        activity.onCreateOptionsMenu(popup.getMenu());
        // Fails the test if the activity does not report the item as handled. findItem gives null
        // for an id the menu lacks.
        assertTrue(activity.onOptionsItemSelected(popup.getMenu().findItem(id)));
        idle();
    }

    static AlertDialog latestDialog() {
        // Returns null when no dialog has been shown, which makes a caller's getButton throw
        // NullPointerException. A dialog that is not an androidx AlertDialog throws
        // ClassCastException here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void clickDialogButton(int which) {
        // which is one of DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        // The idle afterwards lets work posted by the click finish.
        latestDialog().getButton(which).performClick();
        idle();
    }

    static void clickYes() {
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
