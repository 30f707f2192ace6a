package com.appnext.banners;

import com.appnext.core.AppnextError;

/** Stand-in for Appnext's banner listener (stubs/, not the SDK): overridden by the app. */
public class BannerListener {

    public void onAdLoaded(String placementId) {
    }

    public void adImpression() {
    }

    public void onAdClicked() {
    }

    public void onError(AppnextError error) {
    }
}
