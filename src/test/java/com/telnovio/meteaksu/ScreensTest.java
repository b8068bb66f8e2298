/*
 * Builds four plain screens through a full Robolectric lifecycle. It checks each action bar title
 * against a parallel array, where index i pairs a class with its title.
 */
package com.telnovio.meteaksu;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.ActionBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachScreenShowsItsTitle() {
        Class<?>[] screens = {Dermotoloji.class, BasindaBiz.class, ContactActivity.class, AboutActivity.class};
        String[] titles = {"Dermotoloji", "Basında Biz", "İletişim", "Hakkında"};
        for (int i = 0; i < screens.length; i++) {
            ActionBarActivity screen = Robolectric
                    .buildActivity(screens[i].asSubclass(ActionBarActivity.class)).setup().get();
            assertEquals(titles[i], screen.getSupportActionBar().getTitle());
        }
    }
}
