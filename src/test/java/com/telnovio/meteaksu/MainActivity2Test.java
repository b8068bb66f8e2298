package com.telnovio.meteaksu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Robolectric tests of the launch screen: the intro animation, the background slideshow, the
 * ring's touch areas and the info popup. Two static fields survive between activity instances in
 * one JVM, so each test resets them by reflection before building a new activity. The
 * Choreographer is paused, so animations move only when idle() advances the main looper in 16 ms
 * frames. Taps are given as fractions of the ring's size and sent through the window's decor view,
 * and the started intents are read from the shadow activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivity2Test {

    private ActivityController<MainActivity2> controller;
    private MainActivity2 activity;

    /** Each test starts as a new process would: intro not played yet, slideshow at bg_1. */
    @Before
    public void freshProcess() throws Exception {
        Field intro = MainActivity2.class.getDeclaredField("initialAnimation");
        Field background = MainActivity2.class.getDeclaredField("bgIndex");
        intro.setAccessible(true);
        background.setAccessible(true);
        // Passing null as the target works only because both fields are static.
        intro.setBoolean(null, false);
        background.setInt(null, 0);
        // Frames run only as the test moves the clock, so the intro can be watched step by step.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
    }

    /** Moves the clock a frame at a time, as the display would. */
    private static void idle(long millis) {
        // The loop runs ceil(millis/16) frames. For idle(5000) that is 313 steps, which moves the
        // clock 5008 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean shows(int id, int drawable) {
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) activity.getResources().getDrawable(drawable)).getBitmap());
    }

    /** Taps the window at a point given as fractions of the ring view. */
    private void tapRing(double fx, double fy) {
        View ring = view(R.id.imgCember);
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        // For example, a ring at window position (100, 200) and 600 px wide gives x = 100 +
        // 0.5·600 = 400 for fx = 0.5.
        float x = at[0] + (float) (fx * ring.getWidth());
        float y = at[1] + (float) (fy * ring.getHeight());
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Sending to the decor view lets normal hit-testing pick the view under the point. The
        // ACTION_UP comes 50 ms after the down, in event time.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void introEndsWithRingTitleAndInfoShown() {
        // Nothing has run yet because frames are paused, so ring and info start out hidden.
        assertEquals(View.INVISIBLE, view(R.id.imgCember).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.imgInfo).getVisibility());
        idle(5000);
        assertEquals(View.VISIBLE, view(R.id.imgCember).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imgMeteAksu).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imgInfo).getVisibility());
    }

    @Test
    public void laterLaunchSkipsIntro() {
        // A second activity is made in the same process, after the first one in @Before. With
        // create() alone and no frames run, the info icon is expected to be visible already.
        MainActivity2 again = Robolectric.buildActivity(MainActivity2.class).create().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgInfo).getVisibility());
    }

    @Test
    public void slideshowSwapsFirstBackgroundForSecond() {
        assertTrue(shows(R.id.imgModels, R.drawable.bg_1));
        // 2500 ms is 157 frames, about 2512 ms, which the test expects is long enough for the
        // first slideshow change.
        idle(2500);
        assertTrue(shows(R.id.imgModels, R.drawable.bg_2));
    }

    @Test
    public void eachRingAreaOpensItsScreen() {
        idle(5000);
        // Segment centres, clockwise from the top, then the middle disc.
        Class<?>[] screens = {BasindaBiz.class, Dermotoloji.class, ContactActivity.class,
                EstetikAmeliyat.class, EstetikAmeliyat.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The angles step 72° from the top: −90, −18, 54, 126 and 198. The radius is 110/300 ≈
            // 0.367 of the ring size, and i = 5 taps the centre. For example, i = 1 gives the
            // fractions (0.849, 0.387).
            double angle = Math.toRadians(-90 + 72 * i), radius = i < 5 ? 110.0 / 300 : 0;
            tapRing(0.5 + radius * Math.cos(angle), 0.5 + radius * Math.sin(angle));
            // This waits before reading the started intent, leaving room for any delay between the
            // tap and the launch.
            idle(1500);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Areas 3 and 4 both open the list, and they pass category 0 and 1 under the empty
            // key, as openList does; −1 marks a missing extra.
            if (i == 3 || i == 4) {
                assertEquals(i - 3, started.getIntExtra("", -1));
            }
            // This takes the activity through stop and back to resumed, as when it returns from
            // the opened screen, so the next tap reaches a resumed activity.
            controller.pause().stop().restart().start().resume();
        }
        // The corner at 1% lies about 0.69 of the size from the centre, outside the ring's disc,
        // so nothing should open.
        tapRing(0.01, 0.01);
        idle(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dragPastRingEdgeOpensNothing() {
        idle(5000);
        View ring = view(R.id.imgCember);
        long now = SystemClock.uptimeMillis();
        // The points are in the ring's own coordinates. The gesture moves 20 px beyond its right
        // edge and never sends ACTION_UP.
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE,
                ring.getWidth() + 20, 1, 0));
        idle(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void infoIconOpensPopupAndCloseDismissesIt() {
        idle(5000);
        view(R.id.imgInfo).performClick();
        // The shadow application keeps the most recently shown PopupWindow, so the test needs no
        // handle from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.closePopup).performClick();
        assertFalse(popup.isShowing());
    }
}
