// Stand-in for the Google Mobile Ads SDK: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * The SDK's AdView is a ViewGroup; in this stub it is a plain View.
 */
public class AdView extends View
{
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    public AdRequest lastRequest = null;
    public boolean paused = false;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public AdSize getAdSize()
    {
        return adSize;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    // Reports the outcome on the main thread
    public void loadAd(AdRequest request)
    {
        lastRequest = request;
        // The outcome is set by MobileAds.failLoads, not by a network request as in the SDK.
        MobileAds.reportLoad(adListener::onAdLoaded, adListener::onAdFailedToLoad);
    }

    public void pause()
    {
        paused = true;
    }

    public void resume()
    {
        paused = false;
    }

    /**
     * Empty in this stub; the SDK's destroy releases the banner.
     */
    public void destroy()
    {
    }
}
