package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextError;

/**
 * Stand-in for Appnext's banner view (stubs/, not the SDK): a blank view. There is no ad network
 * here: a load answers onError "No Ads" on the main looper, unless a test sets {@link #fill}; then
 * it reports onAdLoaded.
 */
public class BannerView extends View {

    /** Set only by a test's own call: loads fill from then on. */
    public static boolean fill;

    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fill) listener.onAdLoaded(placementId);
                else listener.onError(new AppnextError("No Ads"));
            }
        });
    }
}
