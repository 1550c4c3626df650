/*
 * Sets up an about screen with an opaque black action bar that shows a logo, plus a menu whose
 * items switch screens by finishing this activity before starting the chosen one.
 */
package com.brivono.speedometer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    ActionBar actionBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF000000")));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        // The logo set below only appears because showing the home area and using the logo are
        // both enabled alongside setLogo.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ayyappa);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.aboutmenu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // Picking the about item again finishes this instance and starts a fresh About, so the
            // screen is rebuilt rather than stacked on top of itself.
            case R.id.aboutmenu:
                finish();
                startActivity(new Intent(About.this,About.class));
                return true;

            // Leaves this screen for MainActivity; finishing first keeps About out of the back
            // stack.
            case R.id.digital:
                finish();
                startActivity(new Intent(About.this,MainActivity.class));
                return true;
            default:
                // Any other id falls through to the superclass handler.
                return super.onOptionsItemSelected(item);

        }


    }
}
