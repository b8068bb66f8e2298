/*
 * Shows a fixed screen from its layout, tints the support action bar with one color and sets the
 * title; it loads no data and handles no input.
 */
package com.telnovio.meteaksu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class Dermotoloji extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dermotoloji);

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bbc3cd")));

        setTitle("Dermotoloji");
    }
}
