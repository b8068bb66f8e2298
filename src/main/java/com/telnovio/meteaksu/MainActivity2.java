/*
 * Runs the animated home screen. An intro sequence reveals a ring menu, a timer cycles the
 * background through three images, and touches on the ring are tested against segment overlay
 * images to open other screens. The intro chain runs firstAnim on the center image, scales and
 * then rotates the ring, fades in one more image, and finally shows the info icon. A static flag
 * limits the intro to the first onCreate in the process. The background loop alternates fadeOut
 * and fadeIn, and each animation's end starts the next step, so timerHandler and the two shared
 * animations form one endless cycle.
 */
package com.telnovio.meteaksu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class MainActivity2 extends Activity implements View.OnTouchListener{

    /**
     * Main-thread handler that supplies the one-second pause between background fades.
     */
    private Handler timerHandler = new Handler();

    /**
     * Reference to this activity, used as the Context when animations are loaded inside the touch
     * listener.
     */
    private MainActivity2 context;
    private ImageView imgCember, imgOrta, imgModels, imgInfoIcon;
    private ImageView imgMeteAksu, imgBasindaBiz, imgDermotoloji, imgIletisim, imgAmeliyatsiz, imgEstetik;
    /**
     * Static, so it outlives this activity instance within the process; once true, later onCreate
     * calls skip the intro.
     */
    private static boolean initialAnimation = false;


    private Animation firstAnim, fadeIn, fadeOut;

    // Index of the current background image
    private static int bgIndex = 0;

    /**
     * Replaced on every info tap, and the close button dismisses whichever popup was created last.
     */
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        context = this;

        // Starts the slideshow: after one second the runnable fades the background out.
        timerHandler.postDelayed(timerRunnable, 1000);

        imgMeteAksu = (ImageView)findViewById(R.id.imgMeteAksu);


        imgCember = (ImageView)findViewById(R.id.imgCember);
        imgCember.setDrawingCacheEnabled(true);

        // Only the ring listens for touches, and its coordinates are reused to read the overlay
        // pixels, so the overlays must share its size and position.
        imgCember.setOnTouchListener(this);


        imgOrta = (ImageView)findViewById(R.id.imgOrta);
        // onTouch reads the center image's drawing cache for the hit test that opens the about
        // screen.
        imgOrta.setDrawingCacheEnabled(true);




        // Background image that the slideshow swaps between bg_1, bg_2 and bg_3.
        imgModels = (ImageView)findViewById(R.id.imgModels);

        imgBasindaBiz = (ImageView)findViewById(R.id.imgBasindaBiz);
        // Overlay for one ring segment; its drawing cache is enabled so onTouch can read pixels
        // from it.
        imgBasindaBiz.setDrawingCacheEnabled(true);



        imgDermotoloji = (ImageView)findViewById(R.id.imgDermotoloji);
        imgDermotoloji.setDrawingCacheEnabled(true);



        imgIletisim = (ImageView)findViewById(R.id.imgIletisim);
        imgIletisim.setDrawingCacheEnabled(true);



        imgAmeliyatsiz = (ImageView)findViewById(R.id.imgAmeliyatsiz);
        imgAmeliyatsiz.setDrawingCacheEnabled(true);



        imgEstetik = (ImageView)findViewById(R.id.imgEstetik);
        imgEstetik.setDrawingCacheEnabled(true);




        imgInfoIcon = (ImageView)findViewById(R.id.imgInfo);
        // Tapping the info icon opens the full-screen info popup.
        imgInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPopup();
            }
        });

        // The same two fade animations are reused on every slideshow cycle, and their listeners
        // below hand control to each other.
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("Animations", "FadeIn End");

                // After the fade-in, wait one second and then fade out again, which closes the
                // loop.
                timerHandler.postDelayed(timerRunnable, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("Animations", "FadeOut End");

                // Cycles 0, 1, 2: from 2, (2 + 1) % 3 gives 0, which loads bg_1.
                bgIndex = (bgIndex + 1) % 3;

                Log.d("i", String.valueOf(bgIndex));

                // Drawable names are one higher than the index, so index 0 loads bg_1 and index 2
                // loads bg_3.
                int id = getApplication().getResources().getIdentifier("bg_" + (bgIndex + 1), "drawable", getApplication().getPackageName());

                // Requests a garbage collection before the next full-size image is loaded.
                System.gc();

                imgModels.setImageResource(id);

                Log.d("Animations", "FadeIn Start");

                // The image is swapped while it is faded out, so the change is not seen; the
                // fade-in end posts the timer again.
                imgModels.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Each step of the intro starts in the onAnimationEnd of the step before, so the steps run
        // strictly one after another.
        firstAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ma_first_anim);
        firstAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // startAnimation hid the ring, and it appears only once the center animation has
                // finished.
                imgCember.setVisibility(View.VISIBLE);
                Animation cemberAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cember_scale);
                cemberAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate360);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                imgMeteAksu.setVisibility(View.VISIBLE);
                                Animation meteaksuAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                                meteaksuAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Last step of the intro: the ring is raised above its
                                        // siblings and the info icon appears.
                                        imgCember.bringToFront();
                                        imgInfoIcon.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                imgMeteAksu.startAnimation(meteaksuAnim);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        imgCember.startAnimation(rotateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(cemberAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



        // Picks the full intro or the short path from the static flag.
        startAnimation();
    }

    private void startAnimation(){
        // The intro already ran in this process, so only the info icon is revealed and the other
        // views keep their layout visibility.
        if (initialAnimation) {
            imgInfoIcon.setVisibility(View.VISIBLE);

        }else{
            // The flag is set before the animation starts, so an activity recreated during the
            // intro skips it.
            initialAnimation = true;
            // Hides everything the intro will reveal, plus the segment overlays, which stay hidden
            // until one is tapped.
            imgMeteAksu.setVisibility(View.INVISIBLE);
            imgCember.setVisibility(View.INVISIBLE);
            imgBasindaBiz.setVisibility(View.INVISIBLE);
            imgDermotoloji.setVisibility(View.INVISIBLE);
            imgIletisim.setVisibility(View.INVISIBLE);
            imgAmeliyatsiz.setVisibility(View.INVISIBLE);
            imgEstetik.setVisibility(View.INVISIBLE);

            // The first link of the intro chain runs on the center image.
            imgOrta.startAnimation(firstAnim);
        }
    }

    /**
     * Starts one slideshow cycle: fadeOut's end swaps the image, and fadeIn's end posts this
     * runnable again.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            imgModels.startAnimation(fadeOut);
        }
    };

    /**
     * Builds a new full-screen, focusable popup from the info layout on every call.
     */
    private void callPopup() {
        // Inflate the info layout
        LayoutInflater layoutInflater
                = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the popup window gives the view its size.
        View popupView = layoutInflater.inflate(R.layout.infolayout, null);
        ImageView closePopup = (ImageView)popupView.findViewById(R.id.closePopup);
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button dismisses the popup stored in the field and then requests a
                // garbage collection.
                popupWindow.dismiss();
                System.gc();
            }
        });


        // Creating the PopupWindow
        popupWindow = new PopupWindow(popupView, android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The PopupAnimation style sets the show and dismiss transitions.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // Displaying the popup at the center of the screen
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Always returns true and so consumes the gesture, which keeps move and up events coming to
     * the ring after the press.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Acts on every event inside the ring view except the initial press, so the move and up
        // events of one gesture can each trigger the checks below.
        if (motionEvent.getAction() ==MotionEvent.ACTION_DOWN) {

        }else if (motionEvent.getX() >= 0 && motionEvent.getY() >= 0
                && motionEvent.getX() < view.getWidth() && motionEvent.getY() < view.getHeight()){
            // One fade-out is shared by all checks; each hit replaces its listener, so if several
            // overlays are opaque at one point, the last one checked picks the screen.
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);


            // Hit test by transparency. Each overlay is drawn over the same area as the ring, so a
            // non-zero pixel at the touch point means that segment was touched. The coordinates
            // are relative to the ring view, which the check above keeps them inside.
            Bitmap cache = Bitmap.createBitmap(imgBasindaBiz.getDrawingCache());
            // getPixel returns packed ARGB, and only a fully transparent black pixel is 0, so any
            // visible overlay pixel counts as a hit.
            int pixel = cache.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            if (pixel!=0){
                Log.d("asd", "Basında Biz");

                // Shows this segment's highlight and hides the ring; when the ring's fade ends,
                // the matching screen opens.
                imgBasindaBiz.setVisibility(View.VISIBLE);
                imgCember.setVisibility(View.INVISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getApplication(), BasindaBiz.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(anim);
            }

            // The checks go on after a hit, and cache is reused for each overlay in turn.
            cache = Bitmap.createBitmap(imgDermotoloji.getDrawingCache());
            pixel = cache.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            if (pixel!=0){
                imgDermotoloji.setVisibility(View.VISIBLE);
                imgCember.setVisibility(View.INVISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getApplication(), Dermotoloji.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(anim);
            }

            // This overlay opens ContactActivity.
            cache = Bitmap.createBitmap(imgIletisim.getDrawingCache());
            pixel = cache.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            if (pixel!=0){
                imgIletisim.setVisibility(View.VISIBLE);
                imgCember.setVisibility(View.INVISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getApplication(), ContactActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(anim);
            }

            // This overlay opens the list screen with category 0.
            cache = Bitmap.createBitmap(imgAmeliyatsiz.getDrawingCache());
            pixel = cache.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            if (pixel!=0){
                imgAmeliyatsiz.setVisibility(View.VISIBLE);
                imgCember.setVisibility(View.INVISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getApplication(), EstetikAmeliyat.class);
                        // The empty-string key and the value 0 match what the list screen reads,
                        // and 0 picks its first group, title and color.
                        intent.putExtra("", 0);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(anim);
            }

            cache = Bitmap.createBitmap(imgEstetik.getDrawingCache());
            pixel = cache.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            if (pixel!=0){
                imgEstetik.setVisibility(View.VISIBLE);
                imgCember.setVisibility(View.INVISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getApplication(), EstetikAmeliyat.class);
                        // Category 1 picks the second group, the surgical title and its color.
                        intent.putExtra("", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(anim);
            }

            // The center image is checked last and has no highlight overlay, so a hit there only
            // hides the ring before the about screen opens.
            cache = Bitmap.createBitmap(imgOrta.getDrawingCache());
            pixel = cache.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            if (pixel!=0){
                imgCember.setVisibility(View.INVISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getApplication(), AboutActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgCember.startAnimation(anim);
            }

        }

        return true;
    }

    /**
     * Coming back from any screen opened here shows the ring again and hides every highlight, so
     * the menu looks untouched.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        imgCember.setVisibility(View.VISIBLE);
        imgBasindaBiz.setVisibility(View.INVISIBLE);
        imgDermotoloji.setVisibility(View.INVISIBLE);
        imgIletisim.setVisibility(View.INVISIBLE);
        imgAmeliyatsiz.setVisibility(View.INVISIBLE);
        imgEstetik.setVisibility(View.INVISIBLE);

    }
}
