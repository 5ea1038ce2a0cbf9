// Stand-in for the Google Mobile Ads SDK: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds
{
    // Set only by a test: every ad load fails
    public static boolean failLoads = false;

    /**
     * The status names no adapters, unlike the SDK's.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        // Report completion on the main thread, as the SDK does
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    // Reports the outcome of an ad load on the main thread
    public static void reportLoad(Runnable loaded, Consumer<LoadAdError> failed)
    {
        boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (fail)
                failed.accept(new LoadAdError());
            else
                loaded.run();
        });
    }
}
