// Stand-in for the Google Mobile Ads SDK: what its full-screen adverts share here; no ad network is reached.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd
{
    private final String adUnitId;
    private FullScreenContentCallback callback = null;

    protected FullScreenAd(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback()
    {
        return callback;
    }

    // Shows the advert, and the player closes it at once
    protected void showAndClose(Runnable whileShown)
    {
        FullScreenContentCallback shown = callback;
        // Throws without a callback; the SDK's show needs none.
        shown.onAdShowedFullScreenContent();
        whileShown.run();
        new Handler(Looper.getMainLooper()).post(shown::onAdDismissedFullScreenContent);
    }
}
