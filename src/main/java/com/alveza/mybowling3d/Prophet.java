package com.alveza.mybowling3d;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DisplayCutout;
import android.view.WindowInsets;

// The game's Activity: starts the ad layer and runs it each frame
public class Prophet extends Activity
{
    public static final String TAG = "Prophet";

    /**
     * Set in onCreate; the static helpers here and in ProphetNative dereference them and throw if
     * called before it.
     */
    public static Activity appActivity = null;
    public static Context appContext = null;
    public static ProphetAdvertising adverts = null;

    public static boolean isLandscape = false;
    /**
     * Bottom insets in pixels; 0 until the listener in onCreate runs.
     */
    public static int displayBottomInset = 0;
    public static int navigationBarHeight = 0;

    /**
     * 16 ms between frames, about 60 a second, plus each frame's own work.
     */
    private static final long gmFrameMillis = 16;

    private final Handler frameHandler = new Handler(Looper.getMainLooper());
    private long lastFrameTime = 0;

    // Runs the adverts once a frame with the seconds since the last frame
    private final Runnable frame = new Runnable()
    {
        public void run()
        {
            // uptimeMillis skips deep sleep; a run 17 ms after the last passes 0.017 s.
            long now = SystemClock.uptimeMillis();
            adverts.update((now - lastFrameTime) / 1000f);
            lastFrameTime = now;
            // Reposts itself, so the loop runs through onPause and onStop until onDestroy removes
            // it.
            frameHandler.postDelayed(this, gmFrameMillis);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        appActivity = this;
        appContext = getApplicationContext();
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Keep the banner above the display cutout and the navigation bar
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) ->
        {
            DisplayCutout cutout = insets.getDisplayCutout();
            displayBottomInset = cutout != null ? cutout.getSafeInsetBottom() : 0;
            // WindowInsets.Type needs API 30.
            navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            // Passing the insets on keeps the view's default inset handling.
            return view.onApplyWindowInsets(insets);
        });

        // Create the ad layer and start the frame loop
        adverts = new ProphetAdvertising();
        // Without this the first delta would span the whole uptime since boot.
        lastFrameTime = SystemClock.uptimeMillis();
        frameHandler.post(frame);
    }


    // The display's usable size in pixels
    public static Point getUsableScreenSize()
    {
        Point size = new Point();
        appActivity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }


    // ACTIVITY LIFE-CYCLE INTERFACE ------------------------------------------------------------------------------------


    @Override
    protected void onStart()
    {
        super.onStart();
        adverts.onStart();
    }

    @Override
    protected void onStop()
    {
        adverts.onStop();
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        adverts.onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        adverts.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Stop the frame loop before the adverts are torn down
        frameHandler.removeCallbacks(frame);
        adverts.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Pass the back key on unless the adverts take it
        if (!adverts.onBackPressed())
            super.onBackPressed();
    }
}
