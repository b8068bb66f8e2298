/*
 * Robolectric tests of the treatment list screen and the detail screen it opens. Each test starts
 * the list with an int category in the intent. The first test loops over categories 0 and 1 and
 * checks the title, the action bar colour and the adapter entries. The second test clicks an entry
 * and builds the detail activity from the intent the list started. It then checks that screen's
 * title, colour, text and image, and checks that Up finishes it. Native graphics mode makes
 * drawing into a Bitmap produce real pixels, so colours can be compared by value.
 */
package com.telnovio.meteaksu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EstetikAmeliyatTest {

    /** Opens a list the way the ring menu does, with the category under the empty key. */
    static EstetikAmeliyat openList(int category) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("", category);
        // setup() runs create, start, resume and first layout, so views have a size; barColor
        // would otherwise get a zero width and fail at createBitmap.
        return Robolectric.buildActivity(EstetikAmeliyat.class, intent).setup().get();
    }

    /** The colour the action bar is drawn in, read beside its right edge. */
    static int barColor(ActionBarActivity activity) {
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Bitmap columns run from 0 to width-1, so width-2 stays inside it: on a 1080-wide bar
        // this reads column 1078 at mid-height.
        return bitmap.getPixel(bar.getWidth() - 2, bar.getHeight() / 2);
    }

    @Test
    public void eachListShowsItsTitleColourAndEntries() {
        String[] titles = {"Ameliyatsız Estetik", "Estetik Ameliyat"};
        String[] colours = {"#bfa6aa", "#8cb4d8"};
        String[][] entries = {{"Botoks", "Dolgu", "Mezoterapi"},
                {"Burun Estetiği", "Göz Kapağı Estetiği", "Yüz Germe"}};
        // The category is the index into the parallel titles, colours and entries arrays, so all
        // three must keep the same order.
        for (int category = 0; category < 2; category++) {
            EstetikAmeliyat list = openList(category);
            assertEquals(titles[category], list.getSupportActionBar().getTitle());
            assertEquals(Color.parseColor(colours[category]), barColor(list));
            ListAdapter adapter = ((ListView) list.findViewById(R.id.lstView)).getAdapter();
            // Copying the items into an array lets assertArrayEquals check both count and order;
            // the cast expects the adapter to hold Strings.
            String[] shown = new String[adapter.getCount()];
            for (int i = 0; i < shown.length; i++) {
                shown[i] = (String) adapter.getItem(i);
            }
            assertArrayEquals(entries[category], shown);
        }
    }

    @Test
    public void itemOpensDetailWithItsEntryAndUpFinishesIt() {
        EstetikAmeliyat list = openList(1);
        ListView listView = (ListView) list.findViewById(R.id.lstView);
        // Position and id 1 in category 1 is the second entry, "Göz Kapağı Estetiği". The call
        // returns true only if an item-click listener handled it, and getChildAt needs the list to
        // have been laid out.
        assertTrue(listView.performItemClick(listView.getChildAt(1), 1, 1));
        // The shadow records startActivity intents without launching them, so the detail screen is
        // then built by hand from this same intent.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(EstetikDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        EstetikDetailActivity detail =
                Robolectric.buildActivity(EstetikDetailActivity.class, detailIntent).setup().get();
        assertEquals("Göz Kapağı Estetiği", detail.getSupportActionBar().getTitle());
        assertEquals(Color.parseColor("#8cb4d8"), barColor(detail));
        assertTrue(((TextView) detail.findViewById(R.id.txtView)).getText().toString().startsWith("Blefaroplasti"));
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.imgView)).getDrawable();
        BitmapDrawable named = (BitmapDrawable) detail.getResources().getDrawable(R.drawable.blefaroplasti);
        // Two decodes of one resource give distinct objects, so the pixel content is compared with
        // sameAs instead of by reference.
        assertTrue(shown.getBitmap().sameAs(named.getBitmap()));

        // Clicking android.R.id.home acts as the action bar Up button; isFinishing is true only
        // once finish() has been called.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
