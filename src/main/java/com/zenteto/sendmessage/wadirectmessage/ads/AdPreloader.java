/*
 * Shows a Unity ad when one is ready and otherwise falls back to AdManager's interstitial. The
 * pending callback sits in a field shared by both paths and is cleared after its first call.
 * Whichever comes first, the Unity finish event or the interstitial dismissal, completes it once.
 */
package com.zenteto.sendmessage.wadirectmessage.ads;

import android.app.Activity;

import com.zenteto.sendmessage.wadirectmessage.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdPreloader {

    private static AdPreloader instance;

    UnityAdCallback callback;

    public static AdPreloader getInstance() {
        if (instance == null) instance = new AdPreloader();
        return instance;
    }

    public void showAd(Activity activity, UnityAdCallback callback) {
        this.callback = callback;
        // When no Unity ad is ready, initialisation is started for later calls and the
        // interstitial covers this one.
        if (UnityAds.isReady()) {
            UnityAds.show(activity);
        }else {
            initialize(activity);
            AdManager.getInstance().showInterstitialThen(activity, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    if (AdPreloader.this.callback != null) {
                        AdPreloader.this.callback.onComplete();
                        AdPreloader.this.callback = null;
                    }
                }
            });
        }
    }

    public void initialize(Activity activity) {
        // Each call registers another listener. The null check in onUnityAdsFinish still limits
        // completion to one call.
        UnityAds.addListener(new UnityAdsListener());
        // The final false turns test mode off.
        UnityAds.initialize(activity, activity.getString(R.string.Unity), false);
    }

    private class UnityAdsListener implements IUnityAdsListener {

        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            //ON AD FINISHED (BOTH WATCHED OR SKIPPED)
            if (AdPreloader.this.callback != null) {
                AdPreloader.this.callback.onComplete();
                AdPreloader.this.callback = null;
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }


    }

    public interface UnityAdCallback {
        void onComplete();
    }

}
