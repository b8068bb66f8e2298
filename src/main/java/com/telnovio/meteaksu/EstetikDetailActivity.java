/*
 * Shows one entry passed from the list screen and reads its value list by position. Index 0 is the
 * title, index 1 is the description text, and index 2 names a drawable that is looked up at
 * runtime by that name. The bar color comes as a string extra and is parsed the same way the list
 * screen parsed it. Pressing the home button closes the screen.
 */
package com.telnovio.meteaksu;

import Data.WorkList;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

public class EstetikDetailActivity extends ActionBarActivity {

    /**
     * The list screen writes both of these extra keys before it starts this activity.
     */
    public final static String EXTRA = "EXTRA";
    public final static String BAR_COLOR = "BAR_COLOR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estetik_detail);

        ImageView imgPreview = (ImageView) findViewById(R.id.imgView);
        TextView txtDescription = (TextView) findViewById(R.id.txtView);

        ActionBar ab = getSupportActionBar();
        // Must be a string that parseColor accepts, for example #8cb4d8 from the surgical list.
        String color = getIntent().getExtras().getString(BAR_COLOR);
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));

        // The entry comes back as a Serializable and is cast to the entry type the list screen put
        // in.
        WorkList.Dict.Array.Dict2 data = (WorkList.Dict.Array.Dict2)getIntent().getExtras().getSerializable(EXTRA);

        setTitle(data.value.get(0));

        // The name at index 2 is resolved among drawables in this package; getIdentifier returns 0
        // when no drawable has that name.
        int id = getResources().getIdentifier(data.value.get(2), "drawable", getPackageName());

        imgPreview.setImageResource(id);

        txtDescription.setText(data.value.get(1));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // The home button ends this screen, which shows again the list below it.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }
}
