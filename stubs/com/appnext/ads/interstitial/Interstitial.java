package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Stand-in for Appnext's interstitial ad (stubs/, not the SDK). There is no ad network here: a load
 * answers "No Ads" on the main looper and no ad is ever loaded, unless a test sets {@link #fill};
 * then a load reports adLoaded, and showAd opens and closes the ad at once.
 */
public class Interstitial {

    /** Set only by a test's own call: loads fill from then on. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean loaded;
    private OnAdOpened onAdOpened;
    private OnAdLoaded onAdLoaded;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loaded = true;
                    if (onAdLoaded != null) onAdLoaded.adLoaded(placementId);
                } else if (onAdError != null) {
                    onAdError.adError("No Ads");
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            if (onAdError != null) onAdError.adError("Ad not ready");
            return;
        }
        loaded = false;
        if (onAdOpened != null) onAdOpened.adOpened();
        if (onAdClosed != null) onAdClosed.onAdClosed();
    }
}
