/*
 * Shows the contact layout under a recoloured action bar with a fixed title, and holds no fields
 * or intent handling.
 */
package com.telnovio.meteaksu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class ContactActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        ActionBar ab = getSupportActionBar();
        // A solid ColorDrawable fills the whole bar, so any pixel clear of the title reads back as
        // this parsed colour.
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8fc9a3")));

        setTitle("İletişim");
    }
}
