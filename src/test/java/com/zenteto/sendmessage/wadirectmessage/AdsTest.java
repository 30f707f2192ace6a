/*
 * Tests the three AdManager ad steps, each ending in the count callback that increments runs[0].
 * Static flags on the ad classes (Interstitial.fill, BannerView.fill, UnityAds.ready) decide
 * whether an ad is available, and noAdsAgain() resets them after every test. The interstitial step
 * runs its callback at once without an ad, or after a three-second countdown dialog when there is
 * one. A banner error leaves a fallback row whose image alternates on toggle until a loaded banner
 * replaces it. The Unity step falls back when no ad is ready and uses a ready ad only once.
 */
package com.zenteto.sendmessage.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.unity3d.ads.UnityAds;
import com.zenteto.sendmessage.wadirectmessage.ads.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * An array so the lambda can increment the count while the captured reference stays
     * effectively final.
     */
    private final int[] runs = new int[1];
    private final AdManager.AdCallback count = () -> runs[0]++;

    @After
    public void noAdsAgain() {
        // The flags are static and outlive a test, so each is reset to "no ad".
        Interstitial.fill = false;
        BannerView.fill = false;
        UnityAds.ready = false;
    }

    @Test
    public void interstitialStepRunsAtOnceWithoutAdElseAfterCountdownAndAd() throws Exception {
        Activity dashboard = AppRun.launch();
        // The latest dialog is unchanged after the call, which shows that no loader dialog opened
        // when there was no ad.
        Dialog before = ShadowDialog.getLatestDialog();
        AdManager.getInstance().showInterstitialThen(dashboard, count);
        assertEquals(1, runs[0]);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The reload scheduled 10 s after the step finds an ad.
        Interstitial.fill = true;
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Now an interstitial is available, so the step shows a loader dialog instead of running
        // the callback at once.
        AdManager.getInstance().showInterstitialThen(dashboard, count);
        AppRun.idle();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The countdown starts at "3" and drops by one each second; after 1 s it reads "2" and the
        // callback has not run yet.
        assertEquals("3", ((TextView) loader.findViewById(R.id.tvTime)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", ((TextView) loader.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(1, runs[0]);
        // At 3 s in total the dialog closes and the callback has run exactly once more, making 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(loader.isShowing());
        assertEquals(2, runs[0]);
        // A further 30 s brings no extra run, so the callback is not repeated by any later reload.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(2, runs[0]);
    }

    /**
     * Asserts the container holds exactly one child, the fallback row, and returns the resource id
     * its banner image was created from.
     */
    private static int fallbackImage(LinearLayout container) {
        assertEquals(1, container.getChildCount());
        ImageView image = container.getChildAt(0).findViewById(R.id.ivBanner);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannerErrorShowsAlternatingFallbackRowAndLoadedBannerReplacesIt() throws Exception {
        Activity dashboard = AppRun.launch();
        LinearLayout container = new LinearLayout(dashboard);
        // A placeholder child shows that loading replaces the container's existing content rather
        // than appending to it.
        container.addView(new View(dashboard));
        AdManager.getInstance().loadBanner(dashboard, container);
        AppRun.idle();
        int first = fallbackImage(container);
        AdManager.getInstance().toggleBanner(dashboard, container);
        AppRun.idle();
        int second = fallbackImage(container);
        // Two toggles return to the first image, so the fallback alternates between two images.
        AdManager.getInstance().toggleBanner(dashboard, container);
        AppRun.idle();
        assertNotEquals(first, second);
        assertEquals(first, fallbackImage(container));
        assertTrue(first == R.mipmap.ic_banner || first == R.mipmap.ic_banner1);
        // The fallback row's callmyapp view opens the quiz site in Chrome.
        AppRun.assertOpens(AppRun.click(dashboard, container.findViewById(R.id.callmyapp)),
                "https://play44.qureka.com/", "com.android.chrome");

        BannerView.fill = true;
        // With a banner available, a new load swaps the fallback row for the BannerView itself.
        AdManager.getInstance().loadBanner(dashboard, container);
        AppRun.idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void unityStepFallsBackToInterstitialOrRunsAfterReadyAdOnce() throws Exception {
        Activity dashboard = AppRun.launch();
        // No Unity ad is ready and no interstitial fills, so the callback runs immediately.
        AdManager.getInstance().showUnityAdThen(dashboard, count);
        assertEquals(1, runs[0]);

        UnityAds.ready = true;
        AdManager.getInstance().showUnityAdThen(dashboard, count);
        assertEquals(2, runs[0]);
        // Showing the ready ad clears the ready state, so each ready ad is used once.
        assertFalse(UnityAds.isReady());
    }
}
