/*
 * Shows the about layout under an action bar recoloured with a fixed hex colour and given a fixed
 * title, with no state and no intent extras read.
 */
package com.telnovio.meteaksu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class AboutActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ActionBar ab = getSupportActionBar();
        // Color.parseColor turns the #rrggbb text into an opaque ARGB int, and a malformed string
        // would throw inside onCreate.
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a58fa0")));

        setTitle("Hakkında");
    }
}
