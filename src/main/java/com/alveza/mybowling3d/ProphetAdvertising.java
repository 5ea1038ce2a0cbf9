/*
 * Drives the game's advertising from a per-frame poll: update reads a bitmask from ProphetNative
 * and, once AdMob initialisation completes, creates or removes a banner, shows interstitials and
 * rewarded videos, and runs a state engine that reloads each advert kind after timed delays. Each
 * advert kind keeps an AdState and a timer that restarts when that state changes. Results go back
 * to the native side as flag bits through ProphetNative.UpdateAdFlag. Consent and privacy values
 * for Unity Ads, IronSource, Fyber and the AdMob requests come from region and personalisation
 * values read in init, and the SDK callbacks act on Prophet.adverts rather than on this.
 */
package com.alveza.mybowling3d;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

public class ProphetAdvertising
{
    /**
     * Lifecycle of one advert slot; only showInterstitial sets Presented, and Loading is the state
     * that blocks a second request for the same kind.
     */
    enum AdState
    {
        NotLoaded,
        Loading,
        Loaded,
        FailedToLoad,
        Presented,
        Opened,
        Closed
    }

    /**
     * Null whenever no banner exists; its parent is bannerLayout, and destroyBannerView clears
     * both together.
     */
    private AdView bannerView = null;
    /**
     * Holds an interstitial only from its load callback until it closes or is replaced; null means
     * nothing to show, so showInterstitial reports failure and requests another.
     */
    public InterstitialAd interstitialView = null;
    /**
     * Same role for rewarded videos: set in onAdLoaded, cleared on close, on a new request or on
     * destroy.
     */
    public RewardedAd rewardedVideoAd = null;
    private RelativeLayout bannerLayout = null;

    /**
     * Each timer sums the deltaTime passed since its matching state last changed;
     * updateStateEngine reads it for reload delays and cache expiry.
     */
    private AdState bannerState = AdState.NotLoaded;
    private float bannerStateTimer = 0f;
    private AdState interstitialState = AdState.NotLoaded;
    private float interstitialStateTimer = 0f;
    private AdState rewardedVideoState = AdState.NotLoaded;
    private float rewardedVideoStateTimer = 0f;

    /**
     * Filled by init from ProphetNative; they pick the consent values sent to each SDK and the
     * extras added in request().
     */
    private boolean isEEA = false;
    private boolean isUSA = false;
    private boolean personalizedAds = true;

    /**
     * isReady becomes true only in the AdMob initialisation callback, and until then update
     * ignores every flag but the init one; isInitialized keeps MobileAds.initialize from running
     * twice.
     */
    private boolean isReady = false;
    private boolean isInitialized = false;
    private boolean showBanners = false;
    /**
     * While a kind's flag is false, the state engine, its show method and its request method all
     * do nothing for it.
     */
    private boolean canShowInterstitials = false;
    private boolean canShowRewardedVideos = false;

    /**
     * Waits before retrying, in the same units as deltaTime: 15 after a failed banner, 5 after a
     * failed or closed interstitial, 5 after a failed rewarded video.
     */
    private static final float gmBannerReloadDelay = 15f;
    private static final float gmInterstitialReloadDelay = 5f;
    private static final float gmRewardedVideoReloadDelay = 5f;

    /**
     * Cached interstitials and rewarded videos are dropped and reloaded once they have stayed
     * Loaded for 30 * 60 = 1800 units of deltaTime.
     */
    private static final float gmAdvertLifeSpan = 30f * 60f;


    /**
     * No setup here; work starts when update sees the init event.
     */
    ProphetAdvertising() {}


    // Sets the user consent settings and initializes AdMob
    private void init()
    {
        // The banner size's pixel height is sent to native first, so that side knows how much room
        // a banner may take before one exists. Each call reapplies the consent settings, but AdMob
        // is initialised only once.
        ProphetNative.SetMaxAdvertHeight(getBannerAdSize().getHeightInPixels(Prophet.appContext));

        isEEA = ProphetNative.IsEEA();
        isUSA = ProphetNative.IsUSA();
        personalizedAds = ProphetNative.PersonalizedAds();

        // EEA takes precedence: a user flagged as both EEA and USA gets only the gdpr key, and
        // users in neither region get no Unity Ads metadata.
        if (isEEA)
        {
            // Set the UnityAds consent string
            MetaData gdprMetaData = new MetaData(Prophet.appActivity);
            gdprMetaData.set("gdpr.consent", personalizedAds);
            gdprMetaData.commit();
        }
        else if (isUSA)
        {
            // Set the UnityAds CCPA string
            MetaData ccpaMetaData = new MetaData(Prophet.appActivity);
            ccpaMetaData.set("privacy.consent", personalizedAds);
            ccpaMetaData.commit();
        }

        // Set the IronSource consent and CCPA settings
        IronSource.setConsent(personalizedAds);

        // IronSource gets a do_not_sell value in every region, always the inverse of
        // personalizedAds.
        if (personalizedAds)
            IronSource.setMetaData("do_not_sell", "false");
        else
            IronSource.setMetaData("do_not_sell", "true");

        // Initialise AdMob
        if (!isInitialized)
        {
            // The completion listener runs later; only there are the full-screen kinds enabled and
            // isReady set, so no advert is requested before the SDK reports ready.
            MobileAds.initialize(Prophet.appActivity, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                    // Fyber Marketplace consent/privacy setup
                    try {
                        // Fyber values depend on region: the EEA gets GDPR consent plus a fixed
                        // privacy string, the USA gets one of two strings chosen by
                        // personalizedAds, and other regions get the same fixed string as the EEA.
                        if (Prophet.adverts.isEEA) {
                            InneractiveAdManager.setGdprConsent(Prophet.adverts.personalizedAds);
                            InneractiveAdManager.setUSPrivacyString("1---");
                        } else {
                            if (Prophet.adverts.isUSA) {
                                if (Prophet.adverts.personalizedAds)
                                    InneractiveAdManager.setUSPrivacyString("1YNN");
                                else
                                    InneractiveAdManager.setUSPrivacyString("1YYN");
                            } else {
                                InneractiveAdManager.setUSPrivacyString("1---");
                            }
                        }
                    }
                    catch (Exception e) {
                        // A failure here is only logged; the lines after the try block still run,
                        // so the adverts still become ready.
                        Log.d(Prophet.TAG, "ProphetAdvertising, Skipping Fyber GDPR and CCPA setup due to exception!");
                    }

                    // Enabling both kinds sets their state to NotLoaded, so the first ready update
                    // requests an interstitial and a rewarded video at once.
                    Prophet.adverts.createInterstitialView();
                    Prophet.adverts.createRewardedVideoView();
                    Prophet.adverts.isReady = true;
                    // Report that the adverts are ready
                    ProphetNative.UpdateAdFlag(8192, true);
                }
            });
            // Set right after the initialize call, not in its callback, so an init event that
            // arrives again before completion starts no second initialisation.
            isInitialized = true;
        }
    }


    public void update(float deltaTime)
    {
        // The flags are read once per call, and both gmAdEvent and gmAdState test bits of this one
        // value.
        int AdFlags = ProphetNative.GetAdFlags();

        // Check for the initialize event
        if (gmAdEvent.isSet(AdFlags, 1))
            init();

        // Before isReady, nothing below runs, so any flags set during that time have no effect on
        // those frames.
        if (isReady)
        {
            // showBanners is taken from a state bit, not an event, so it is re-evaluated each
            // frame.
            showBanners = gmAdState.isSet(AdFlags, 128);

            // Because of the else, create wins when create and destroy events are set in the same
            // frame.
            if (gmAdEvent.isSet(AdFlags, 2))
                createBannerView();
            else if (gmAdEvent.isSet(AdFlags, 4))
                destroyBannerView();

            // Visibility is applied every frame, so changing the state bit hides or shows an
            // existing banner without reloading it.
            updateBannerVisibility();

            if (gmAdEvent.isSet(AdFlags, 32))
                showInterstitial();

            if (gmAdEvent.isSet(AdFlags, 64))
                showRewardedVideo();

            updateStateEngine(deltaTime);
        }
    }


    /**
     * Each kind is handled on its own: its timer grows by deltaTime and its state decides whether
     * to request now, after a delay or not at all. Loading, Presented and Opened fall to default
     * and wait for SDK callbacks to change them.
     */
    private void updateStateEngine(float deltaTime)
    {
        // Check for the banner view
        if (bannerView != null)
        {
            // Keep track of the current state of the banner
            bannerStateTimer += deltaTime;

            switch (bannerState)
            {
                // Example: after onResume sets Closed, the next frame requests a new banner at
                // once; after a failed load the request waits until the timer reaches 15.
                case NotLoaded:
                case Closed:
                    requestBanner();
                    break;
                case FailedToLoad:
                    if (bannerStateTimer >= gmBannerReloadDelay)
                        requestBanner();
                    break;
                default:
                    break;
            }
        }

        if (canShowInterstitials)
        {
            // Keep track of the current state of the interstitial
            interstitialStateTimer += deltaTime;

            switch (interstitialState)
            {
                case NotLoaded:
                    requestInterstitial();
                    break;
                // Loaded with no ad object is treated as an empty slot and requested again at
                // once; with an ad, it is reloaded once it has stayed Loaded for 1800 units.
                case Loaded:
                    // Check for expired cached advert
                    if (interstitialView != null)
                    {
                        if (interstitialStateTimer >= gmAdvertLifeSpan)
                            requestInterstitial();
                    }
                    else
                        requestInterstitial();
                    break;
                // Closed has already cleared interstitialView in setInterstitialState, so after 5
                // units a fresh load begins.
                case Closed:
                    if (interstitialStateTimer >= gmInterstitialReloadDelay)
                        requestInterstitial();
                    break;
                case FailedToLoad:
                    if (interstitialStateTimer >= gmInterstitialReloadDelay)
                        requestInterstitial();
                    break;
                default:
                    break;
            }
        }

        if (canShowRewardedVideos)
        {
            // Keep track of the current state of the rewarded video
            rewardedVideoStateTimer += deltaTime;

            switch (rewardedVideoState)
            {
                // Unlike interstitials, a closed rewarded video is requested again on the next
                // frame with no delay.
                case NotLoaded:
                case Closed:
                    requestRewardedVideo();
                    break;
                case Loaded:
                    // Check for expired cached advert
                    if (rewardedVideoAd != null)
                    {
                        if (rewardedVideoStateTimer >= gmAdvertLifeSpan)
                            requestRewardedVideo();
                    }
                    else
                        requestRewardedVideo();
                    break;
                case FailedToLoad:
                    if (rewardedVideoStateTimer >= gmRewardedVideoReloadDelay)
                        requestRewardedVideo();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * True only if ProphetNative reports a tablet and the size for this orientation fits the
     * usable screen width; for example, a portrait tablet narrower than a leaderboard returns
     * false and is given the phone sizes and interstitial unit.
     */
    private boolean isTablet()
    {
        // Check if we are running on a tablet, and also check the banner width against the screen width
        if (ProphetNative.IsTablet())
        {
            AdSize adSize;
            if (Prophet.isLandscape)
                adSize = AdSize.BANNER;
            else
                adSize = AdSize.LEADERBOARD;

            return adSize.getWidthInPixels(Prophet.appContext) <= Prophet.getUsableScreenSize().x;
        }

        return false;
    }


    /**
     * Builds the one AdMob request used by all three kinds. With personalised ads the request has
     * no extras; otherwise npa is set, and outside the EEA rdp is added too, so a US user who opts
     * out gets both.
     */
    private AdRequest request()
    {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // CCPA compliance
            if (!isEEA)
                extras.putInt("rdp", 1);
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return requestBuilder.build();
    }


    // BANNER AD INTERFACE ----------------------------------------------------------------------------------------------


    private void setBannerState(AdState state)
    {
        // Update the state if required
        if (state == AdState.NotLoaded || bannerState != state)
        {
            // NotLoaded always restarts the timer, even when unchanged; any other repeated state
            // keeps the running timer, so delays count from when the state first took effect.
            bannerState = state;
            bannerStateTimer = 0f;
        }
    }


    /**
     * Visibility is set only when it differs from the wanted value; hiding uses GONE, so the
     * hidden banner takes no layout space.
     */
    private void updateBannerVisibility()
    {
        if (bannerView != null)
        {
            if (showBanners)
            {
                if (bannerView.getVisibility() != View.VISIBLE)
                    bannerView.setVisibility(View.VISIBLE);
            }
            else
            {
                if (bannerView.getVisibility() != View.GONE)
                    bannerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Landscape always gives BANNER; portrait gives LEADERBOARD only when isTablet confirms it
     * fits the screen width.
     */
    private AdSize getBannerAdSize()
    {
        // Check for tablet display and return correct adsize
        if (isTablet())
        {
            if (Prophet.isLandscape)
                return AdSize.BANNER;
            else
                return AdSize.LEADERBOARD;
        }

        return AdSize.BANNER;
    }


    /**
     * Does nothing if a banner already exists. Builds the AdView, picks its ad unit by size,
     * places it in a full-screen container over the activity content and leaves loading to the
     * state engine, which sees NotLoaded on the next frame.
     */
    private void createBannerView()
    {
        if (bannerView == null)
        {
            // Start the banner state
            setBannerState(AdState.NotLoaded);

            // Create the new banner view object
            bannerView = new AdView(Prophet.appActivity);

            // Get the ad size based on device
            AdSize adSize = getBannerAdSize();

            // Set the ad unit ID for the chosen ad size
            if (adSize == AdSize.BANNER)
                bannerView.setAdUnitId("ca-app-pub-3469756581813414/4203391593");
            else
                bannerView.setAdUnitId("ca-app-pub-3469756581813414/3949218954");

            // Set the background to be transparent
            bannerView.setBackgroundColor(Color.TRANSPARENT);

            // Width and height are converted to pixels so the layout box matches the chosen ad
            // size exactly.
            int BannerWidth = adSize.getWidthInPixels(Prophet.appContext);
            int BannerHeight = adSize.getHeightInPixels(Prophet.appContext);

            // Set the ad size and layout
            bannerView.setAdSize(adSize);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(BannerWidth, BannerHeight);
            // The bottom margin is Prophet.displayBottomInset plus Prophet.navigationBarHeight, so
            // the banner sits above both.
            p.bottomMargin = Prophet.displayBottomInset + Prophet.navigationBarHeight;
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerView.setLayoutParams(p);

            // Set the ad listener
            bannerView.setAdListener(new AdListener()
            {
                // The null check covers a banner destroyed while its load was pending; the
                // container relayout is posted with runOnUiThread so it runs on the UI thread.
                @Override
                public void onAdLoaded()
                {
                    // Make sure we still have an advert object
                    if (Prophet.adverts.bannerView != null)
                    {
                        Prophet.adverts.setBannerState(AdState.Loaded);
                        super.onAdLoaded();
                        Prophet.appActivity.runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                if (Prophet.adverts != null)
                                {
                                    if (Prophet.adverts.bannerLayout != null)
                                        Prophet.adverts.bannerLayout.requestLayout();
                                }
                            }
                        });
                    }
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    // The retry is left to the state engine, which waits 15 units in FailedToLoad.
                    Prophet.adverts.setBannerState(AdState.FailedToLoad);
                }
                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                }
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                }
            });

            // Create and add the banner container
            bannerLayout = new RelativeLayout(Prophet.appActivity);
            // The container fills the window and is brought to front, so the bottom-centred banner
            // draws over the game view.
            bannerLayout.addView(bannerView);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            Prophet.appActivity.addContentView(bannerLayout, containerParams );
            bannerLayout.bringToFront();
        }
    }


    public void requestBanner()
    {
        // Ignored without a banner or while a load is pending, which prevents overlapping loadAd
        // calls.
        if (bannerView != null && bannerState != AdState.Loading)
        {
            AdRequest request = request();
            if (request != null)
            {
                setBannerState(AdState.Loading);
                bannerView.loadAd(request);
            }
        }
    }


    /**
     * Removes the view from its container and releases it; bannerState is left unchanged, and
     * createBannerView resets it to NotLoaded.
     */
    public void destroyBannerView()
    {
        if (bannerView != null)
        {
            ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            bannerView.destroy();
            bannerView = null;
            bannerLayout = null;
        }
    }


    // INTERSTITIAL AD INTERFACE ----------------------------------------------------------------------------------------


    private void setInterstitialState(AdState state)
    {
        // Update the state if required
        if (state == AdState.NotLoaded || interstitialState != state)
        {
            // Each change sets flag 2048 to whether an interstitial is Loaded; entering Closed
            // also drops the ad and raises flag 256, the same flag showInterstitial raises when it
            // has nothing to show.
            interstitialState = state;
            interstitialStateTimer = 0f;
            if (interstitialState == AdState.Closed)
            {
                interstitialView = null;
                ProphetNative.UpdateAdFlag(256, true);
            }
            ProphetNative.UpdateAdFlag(2048, interstitialState == AdState.Loaded);
        }
    }


    /**
     * Enables interstitials once; later calls keep the current state.
     */
    private void createInterstitialView()
    {
        if (!canShowInterstitials)
        {
            setInterstitialState(AdState.NotLoaded);
            canShowInterstitials = true;
        }
    }


    /**
     * Clearing the callback keeps a dropped ad from changing the state later.
     */
    private void destroyInterstitialView()
    {
        canShowInterstitials = false;
        if (interstitialView != null)
        {
            interstitialView.setFullScreenContentCallback(null);
            interstitialView = null;
        }
    }


    /**
     * Presented is set before show, so the state engine stops reloading while the ad is up. With
     * nothing loaded, flag 256 is raised at once, as a close would raise it, and a load is
     * started.
     */
    private void showInterstitial()
    {
        if (canShowInterstitials && interstitialView != null)
        {
            setInterstitialState(AdState.Presented);
            interstitialView.show(Prophet.appActivity);
        }
        else
        {
            ProphetNative.UpdateAdFlag(256, true);
            requestInterstitial();
        }
    }


    /**
     * Ignored while disabled or Loading. Otherwise the cached ad is dropped first, so an expired
     * ad can't be shown while its replacement loads; the ad unit depends on isTablet.
     */
    private void requestInterstitial()
    {
        if (canShowInterstitials && interstitialState != AdState.Loading)
        {
            interstitialView = null;

            AdRequest request = request();
            if (request != null)
            {
                setInterstitialState(AdState.Loading);

                String interstitialId;
                if (isTablet())
                    interstitialId = "ca-app-pub-3469756581813414/1131483929";
                else
                    interstitialId = "ca-app-pub-3469756581813414/3166777888";

                InterstitialAd.load(Prophet.appActivity, interstitialId, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad)
                    {
                        // Hold a reference to the interstitial and mark it as ready
                        Prophet.adverts.setInterstitialState(AdState.Loaded);
                        // The state becomes Loaded before the ad is stored, so flag 2048 turns
                        // true just before interstitialView is set.
                        Prophet.adverts.interstitialView = ad;

                        // Set the listener to track events
                        Prophet.adverts.interstitialView.setFullScreenContentCallback(new FullScreenContentCallback()
                        {
                            @Override
                            public void onAdDismissedFullScreenContent()
                            {
                                // Dismissal and show failure both end in Closed, which clears the
                                // ad, raises flag 256 and starts the 5-unit reload delay.
                                Prophet.adverts.setInterstitialState(AdState.Closed);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError)
                            {
                                Prophet.adverts.setInterstitialState(AdState.Closed);
                            }

                            @Override
                            public void onAdShowedFullScreenContent()
                            {
                                Prophet.adverts.setInterstitialState(AdState.Opened);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        Prophet.adverts.setInterstitialState(AdState.FailedToLoad);
                    }
                });
            }
        }
    }


    // REWARDED VIDEO AD INTERFACE --------------------------------------------------------------------------------------


    private void setRewardedVideoState(AdState state)
    {
        // Update the state if required
        if (state == AdState.NotLoaded || rewardedVideoState != state)
        {
            // Same rules as setInterstitialState, with flag 512 for a close and flag 4096 for
            // whether a rewarded video is Loaded.
            rewardedVideoState = state;
            rewardedVideoStateTimer = 0f;
            if (rewardedVideoState == AdState.Closed)
            {
                rewardedVideoAd = null;
                ProphetNative.UpdateAdFlag(512, true);
            }
            ProphetNative.UpdateAdFlag(4096, rewardedVideoState == AdState.Loaded);
        }
    }


    /**
     * Enables rewarded videos once; later calls keep the current state.
     */
    private void createRewardedVideoView()
    {
        if (!canShowRewardedVideos)
        {
            setRewardedVideoState(AdState.NotLoaded);
            canShowRewardedVideos = true;
        }
    }


    private void destroyRewardedVideoView()
    {
        canShowRewardedVideos = false;
        if (rewardedVideoAd != null)
        {
            rewardedVideoAd.setFullScreenContentCallback(null);
            rewardedVideoAd = null;
        }
    }


    /**
     * No Presented state is set here, so the state stays Loaded until onAdShowedFullScreenContent
     * moves it to Opened. The reward flag 1024 is separate from the close flag 512, which a
     * dismissal raises whether or not a reward was earned.
     */
    private void showRewardedVideo()
    {
        if (canShowRewardedVideos && rewardedVideoAd != null)
        {
            // Now we show the ad
            rewardedVideoAd.show(Prophet.appActivity, (@NonNull RewardItem rewardItem) ->
            {
                // Trigger an ad completed event
                ProphetNative.UpdateAdFlag(1024, true);
            });
        }
        else
        {
            // With no ad ready, flag 512 is raised at once with no reward flag, and a load is
            // requested.
            ProphetNative.UpdateAdFlag(512, true);
            requestRewardedVideo();
        }
    }


    /**
     * Same guard and cache drop as requestInterstitial, but one ad unit serves every device.
     */
    public void requestRewardedVideo()
    {
        if (canShowRewardedVideos && rewardedVideoState != AdState.Loading)
        {
            rewardedVideoAd = null;

            AdRequest request = request();
            if (request != null)
            {
                setRewardedVideoState(AdState.Loading);

                String rewardedId = "ca-app-pub-3469756581813414/7111108883";

                RewardedAd.load(Prophet.appActivity, rewardedId, request, new RewardedAdLoadCallback()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {
                        Prophet.adverts.setRewardedVideoState(AdState.FailedToLoad);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad)
                    {
                        // Hold a reference to the rewarded video and mark it as ready
                        Prophet.adverts.setRewardedVideoState(AdState.Loaded);
                        // As with interstitials, flag 4096 turns true just before the ad reference
                        // is stored.
                        Prophet.adverts.rewardedVideoAd = ad;

                        // Set the listener to track events
                        Prophet.adverts.rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback()
                        {
                            @Override
                            public void onAdDismissedFullScreenContent()
                            {
                                // Closed here leads to a reload on the next frame, since the state
                                // engine has no delay for closed rewarded videos.
                                Prophet.adverts.setRewardedVideoState(AdState.Closed);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError)
                            {
                                Prophet.adverts.setRewardedVideoState(AdState.Closed);
                            }

                            @Override
                            public void onAdShowedFullScreenContent()
                            {
                                Prophet.adverts.setRewardedVideoState(AdState.Opened);
                            }
                        });
                    }
                });
            }
        }
    }


    // ACTIVITY LIFE-CYCLE INTERFACE ------------------------------------------------------------------------------------


    public void onStart()
    {
    }

    /**
     * onStart and onStop have empty bodies.
     */
    public void onStop()
    {
    }


    // Pause the advert objects as the application is going into the background
    public void onPause()
    {
        // Call onPause for advert callbacks
        IronSource.onPause(Prophet.appActivity);

        // Call onPause for advert objects
        if (bannerView != null) { bannerView.pause(); }
    }


    // Resume the advert objects when the application is returning to the foreground
    public void onResume()
    {
        // Call onResume for advert callbacks
        IronSource.onResume(Prophet.appActivity);

        // Call onResume for advert objects and request a fresh banner
        if (bannerView != null)
        {
            // Setting Closed after resume makes the state engine request a fresh banner on the
            // next frame, replacing the one loaded before the pause.
            bannerView.resume();
            setBannerState(AdState.Closed);
        }
    }


    public boolean onBackPressed()
    {
        // Returns false in every case; no advert state is checked.
        return false;
    }


    // ADS DESTROY INTERFACE --------------------------------------------------------------------------------------------


    // Destroy the AdMob objects
    public void onDestroy()
    {
        // Destroy AdMob advert objects
        destroyBannerView();
        // Disabling both full-screen kinds stops the state engine from requesting them again;
        // isReady and isInitialized stay set.
        destroyInterstitialView();
        destroyRewardedVideoView();
    }
}
