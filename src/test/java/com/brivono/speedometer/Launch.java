/*
 * Finds the launcher activity through the package manager and builds it through the full setup()
 * lifecycle. It then prints the activity's title and class name, and walks the content view
 * depth-first to print each text view's id and text. Nothing is asserted, and the output goes to
 * standard out.
 */
package com.brivono.speedometer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, in Robolectric, and prints what its first screen shows.
 * Not a test: run it with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that the first screen starts with location allowed, not with a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // getLaunchIntentForPackage returns null when no activity is marked as launcher, and the
        // next line would then throw NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println(activity.getTitle() + " (" + start.getSimpleName() + ")");
        // android.R.id.content holds the screen's own layout, without the window decor around it.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Buttons and edit texts are printed too, as TextView subclasses. A view without an id gets an
     * empty name. Other groups are recursed into, and leaves that hold no text print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
