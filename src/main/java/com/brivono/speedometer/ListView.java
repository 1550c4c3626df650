/*
 * Opens a screen that only shows the activity_list_view layout, with no data or handlers attached.
 */
package com.brivono.speedometer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ListView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
    }
}
