/*
 * Each test launches Prophet, raises request bits in ProphetNative's flag word as the engine
 * would, then advances the main looper's clock so that the 16 ms frame loop and the callbacks
 * posted by MobileAds and the full-screen adverts all run. It then checks the flag word, the
 * banner view's layout and requests, and the privacy values left in static fields of MetaData,
 * InneractiveAdManager and IronSource. Statics outlive each Activity, so reset puts them back
 * before every test. The @Config locale and screen qualifiers choose the country and the tablet
 * paths.
 */
package com.alveza.mybowling3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Drives the ad layer the way the engine does: requests go into the flag word, frames run on the main looper
@RunWith(RobolectricTestRunner.class)
public class ProphetTest
{
    /**
     * Every ad unit id checked below is this prefix plus the unit's own suffix.
     */
    private static final String unitPrefix = "ca-app-pub-3469756581813414/";

    /**
     * Kept from launch so that lifeCycle can pause, resume, stop and destroy the same Activity.
     */
    private ActivityController<Prophet> controller;

    @Before
    public void reset()
    {
        // Static fields persist between tests in one JVM, so a bit left set, a failing-load switch
        // or a recorded consent would otherwise leak from one test into the next.
        ProphetNative.adFlags = 0;
        MobileAds.failLoads = false;
        MetaData.committed.clear();
        IronSource.consent = null;
        IronSource.metaData.clear();
        IronSource.paused = false;
        InneractiveAdManager.gdprConsent = null;
        InneractiveAdManager.usPrivacyString = null;
    }

    // Launches the game's Activity as Android does
    private Prophet launch()
    {
        // setup() runs create, start and resume, so onCreate has already posted the first frame
        // when the test goes on.
        controller = Robolectric.buildActivity(Prophet.class).setup();
        return controller.get();
    }

    // Launches the game and raises the initialise request
    private Prophet launchReady()
    {
        Prophet activity = launch();
        ProphetNative.UpdateAdFlag(1, true);
        // 0.1 s of looper time covers about six 16 ms frames, plus the main-thread callbacks
        // posted while they run.
        frames(0.1);
        return activity;
    }

    private void frames(double seconds)
    {
        // idleFor moves the paused main looper's clock on and runs every task due by then, so
        // delayed retries fire at their real times; the cast truncates, e.g. 14.5 s gives 14500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private boolean flag(int flag)
    {
        // Unlike gmAdEvent.isSet, this reads without clearing the bit, so a check never changes
        // the state under test.
        return (ProphetNative.GetAdFlags() & flag) != 0;
    }

    // The banner, as the ad layer placed it over the content
    private AdView banner(Prophet activity)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner's layout has to be the last child added to the content view, with the AdView
        // as its first child; any view added after it breaks the cast.
        ViewGroup bannerLayout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (AdView) bannerLayout.getChildAt(0);
    }

    private Bundle bannerExtras(Prophet activity)
    {
        ProphetNative.UpdateAdFlag(2, true);
        frames(0.1);
        // Null when the request carried no AdMob extras at all.
        return banner(activity).lastRequest.getNetworkExtrasBundle(AdMobAdapter.class);
    }

    private void setPersonalizedAds(boolean personalized)
    {
        // commit writes synchronously, so the value is stored before launch; a test must call this
        // before launchReady, as the key otherwise reads as true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("PersonalizedAds", personalized).commit();
    }


    @Test
    public void start()
    {
        launch();
        // Without bit 1, half a second of frames leaves every bit clear.
        frames(0.5);
        assertEquals(0, ProphetNative.GetAdFlags());

        ProphetNative.UpdateAdFlag(1, true);
        frames(0.1);
        // The request bit is cleared once it has been seen, as gmAdEvent does, while 8192, 2048
        // and 4096 are raised in the same frames.
        assertFalse(flag(1));
        assertTrue(flag(8192));
        assertTrue(flag(2048));
        assertTrue(flag(4096));
    }


    @Test
    @Config(qualifiers = "de-rDE")
    public void privacyInTheEEAWithoutConsent()
    {
        setPersonalizedAds(false);
        Prophet activity = launchReady();

        assertEquals(false, MetaData.committed.get("gdpr.consent"));
        assertFalse(MetaData.committed.containsKey("privacy.consent"));
        assertEquals(false, InneractiveAdManager.gdprConsent);
        assertEquals("1---", InneractiveAdManager.usPrivacyString);
        assertEquals(false, IronSource.consent);
        assertEquals("true", IronSource.metaData.get("do_not_sell"));
        // The stored maximum height is the 50 dp banner height scaled by the display density.
        assertEquals(AdSize.BANNER.getHeightInPixels(activity), ProphetNative.maxAdvertHeight);

        Bundle extras = bannerExtras(activity);
        assertEquals("1", extras.getString("npa"));
        assertFalse(extras.containsKey("rdp"));
    }


    @Test
    @Config(qualifiers = "en-rUS")
    public void privacyInTheUSAWithConsent()
    {
        Prophet activity = launchReady();

        assertEquals(true, MetaData.committed.get("privacy.consent"));
        assertFalse(MetaData.committed.containsKey("gdpr.consent"));
        assertNull(InneractiveAdManager.gdprConsent);
        assertEquals("1YNN", InneractiveAdManager.usPrivacyString);
        assertEquals(true, IronSource.consent);
        assertEquals("false", IronSource.metaData.get("do_not_sell"));
        // With consent given in the US, the banner request has no AdMob extras bundle.
        assertNull(bannerExtras(activity));
    }


    @Test
    @Config(qualifiers = "en-rUS")
    public void privacyInTheUSAWithoutConsent()
    {
        setPersonalizedAds(false);
        Prophet activity = launchReady();

        assertEquals(false, MetaData.committed.get("privacy.consent"));
        assertEquals("1YYN", InneractiveAdManager.usPrivacyString);
        assertEquals(false, IronSource.consent);
        assertEquals("true", IronSource.metaData.get("do_not_sell"));

        Bundle extras = bannerExtras(activity);
        assertEquals("1", extras.getString("npa"));
        assertEquals(1, extras.getInt("rdp"));
    }


    @Test
    @Config(qualifiers = "en-rGB")
    public void privacyElsewhere()
    {
        launchReady();

        // GB is neither in the EEA list nor US, so nothing is committed to MetaData, and consent
        // counts as given because PersonalizedAds was never written.
        assertTrue(MetaData.committed.isEmpty());
        assertNull(InneractiveAdManager.gdprConsent);
        assertEquals("1---", InneractiveAdManager.usPrivacyString);
        assertEquals(true, IronSource.consent);
    }


    @Test
    public void bannerOnAPhone()
    {
        Prophet activity = launchReady();

        // The display cutout and navigation bar lift the banner
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 0, 0, 30), null, null, null, null))
                .build();
        // This runs Prophet's insets listener, which stores 30 for the cutout and 48 for the
        // navigation bar.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(insets);

        ProphetNative.UpdateAdFlag(2, true);
        ProphetNative.UpdateAdFlag(128, true);
        frames(0.1);
        AdView bannerView = banner(activity);
        assertSame(AdSize.BANNER, bannerView.getAdSize());
        assertEquals(unitPrefix + "4203391593", bannerView.getAdUnitId());
        assertNotNull(bannerView.lastRequest);
        assertEquals(View.VISIBLE, bannerView.getVisibility());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        // 78 = 30 from the cutout + 48 from the navigation bar.
        assertEquals(78, params.bottomMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        // The banner's layout fills the parent's height, so aligning the banner to its bottom puts
        // it at the bottom of the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) bannerView.getParent()).getLayoutParams().height);

        ProphetNative.UpdateAdFlag(128, false);
        frames(0.1);
        // Clearing bit 128 only hides the banner; the view stays in place.
        assertEquals(View.GONE, bannerView.getVisibility());

        ProphetNative.UpdateAdFlag(4, true);
        frames(0.1);
        // Bit 4 takes the banner out of the view tree.
        assertNull(bannerView.getParent());
    }


    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void advertsOnATablet()
    {
        // sw800dp makes smallestScreenWidthDp 800, which is at least 600, so IsTablet is true and
        // the tablet units are used.
        Prophet activity = launchReady();
        assertEquals(unitPrefix + "1131483929", Prophet.adverts.interstitialView.getAdUnitId());

        ProphetNative.UpdateAdFlag(2, true);
        frames(0.1);
        assertSame(AdSize.LEADERBOARD, banner(activity).getAdSize());
        assertEquals(unitPrefix + "3949218954", banner(activity).getAdUnitId());
    }


    @Test
    public void bannerRetriesFifteenSecondsAfterAFailedLoad()
    {
        MobileAds.failLoads = true;
        Prophet activity = launchReady();
        ProphetNative.UpdateAdFlag(2, true);
        frames(0.1);
        AdView bannerView = banner(activity);
        Object failed = bannerView.lastRequest;

        // The first load failed within the first 0.1 s; 14.5 s later the same request is still the
        // last one.
        frames(14.5);
        assertSame(failed, bannerView.lastRequest);
        // By 15.6 s a new request has gone out, which puts the retry between 14.5 and 15.6 s after
        // the failure.
        frames(1);
        assertNotSame(failed, bannerView.lastRequest);
    }


    @Test
    public void interstitialShowsAndReloads()
    {
        launchReady();
        assertEquals(unitPrefix + "3166777888", Prophet.adverts.interstitialView.getAdUnitId());

        ProphetNative.UpdateAdFlag(32, true);
        frames(0.1);
        // After the show, bit 256 is raised and 2048 is clear.
        assertTrue(flag(256));
        assertFalse(flag(2048));

        frames(4.5);
        assertFalse(flag(2048));
        frames(1);
        // Bit 2048 returns between 4.6 and 5.6 s after the show.
        assertTrue(flag(2048));
    }


    @Test
    public void interstitialFailuresCloseAtOnceAndRetryAfterFiveSeconds()
    {
        MobileAds.failLoads = true;
        launchReady();
        // Three seconds let the initial interstitial load fail first.
        frames(3);

        // Shown with nothing loaded: closed at once, and a new request goes out (and fails)
        ProphetNative.UpdateAdFlag(32, true);
        // 0.05 s is enough for the posted close callback to run, so bit 256 shows the close came
        // at once.
        frames(0.05);
        assertTrue(flag(256));

        // The failed request is retried 5 s later and not before
        MobileAds.failLoads = false;
        frames(4.5);
        assertFalse(flag(2048));
        frames(1);
        // The retry of the failed request succeeds between 4.55 and 5.55 s later, as loads no
        // longer fail.
        assertTrue(flag(2048));
    }


    @Test
    public void rewardedVideoRewardsAndReloads()
    {
        launchReady();
        RewardedAd first = Prophet.adverts.rewardedVideoAd;
        assertEquals(unitPrefix + "7111108883", first.getAdUnitId());

        ProphetNative.UpdateAdFlag(64, true);
        frames(0.1);
        assertTrue(flag(1024));
        assertTrue(flag(512));
        assertTrue(flag(4096));
        // A different RewardedAd object after the close shows that a new one was loaded.
        assertNotSame(first, Prophet.adverts.rewardedVideoAd);
    }


    @Test
    public void rewardedVideoWithNothingLoadedClosesAtOnce()
    {
        MobileAds.failLoads = true;
        launchReady();

        ProphetNative.UpdateAdFlag(64, true);
        frames(0.05);
        assertTrue(flag(512));
        // Bit 512 without 1024: the advert closed without a reward.
        assertFalse(flag(1024));
    }


    @Test
    public void lifeCycle()
    {
        Prophet activity = launchReady();
        ProphetNative.UpdateAdFlag(2, true);
        frames(0.1);
        AdView bannerView = banner(activity);

        // Pausing the Activity reaches both IronSource and the banner.
        controller.pause();
        assertTrue(IronSource.paused);
        assertTrue(bannerView.paused);

        // Resuming asks for a fresh banner
        Object before = bannerView.lastRequest;
        controller.resume();
        frames(0.1);
        assertFalse(IronSource.paused);
        assertFalse(bannerView.paused);
        assertNotSame(before, bannerView.lastRequest);

        activity.onBackPressed();
        // No advert takes the back key here, so it is passed on and the Activity finishes.
        assertTrue(activity.isFinishing());

        InterstitialAd interstitial = Prophet.adverts.interstitialView;
        // Kept before destroy, which sets both fields to null.
        RewardedAd rewarded = Prophet.adverts.rewardedVideoAd;
        // Called in Android's order; onDestroy stops the frame loop before the adverts are torn
        // down.
        controller.pause().stop().destroy();
        assertNull(bannerView.getParent());
        assertNull(interstitial.getFullScreenContentCallback());
        assertNull(rewarded.getFullScreenContentCallback());
        assertNull(Prophet.adverts.interstitialView);
        assertNull(Prophet.adverts.rewardedVideoAd);
    }
}
