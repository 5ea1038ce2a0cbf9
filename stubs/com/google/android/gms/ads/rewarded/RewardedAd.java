// Stand-in for the Google Mobile Ads SDK: no ad network is reached.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
    private RewardedAd(String adUnitId)
    {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback)
    {
        MobileAds.reportLoad(() -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)), loadCallback::onAdFailedToLoad);
    }

    // The player earns the reward while the advert shows
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener)
    {
        showAndClose(() -> rewardListener.onUserEarnedReward(new RewardItem() {}));
    }
}
