package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity Ads (stubs/, not the SDK). There is no ad network here: no ad is ever ready,
 * unless a test sets {@link #ready}; then show tells the listeners start, then finish COMPLETED,
 * and the ad is used up.
 */
public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    /** Set only by a test's own call: an ad is ready to show. */
    public static boolean ready;

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public static boolean isReady() {
        return ready;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    // There is no ad network to join here, so no ad becomes ready.
    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void show(Activity activity) {
        List<IUnityAdsListener> current = new ArrayList<>(listeners);
        if (!ready) {
            for (IUnityAdsListener listener : current) listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready");
            return;
        }
        ready = false;
        for (IUnityAdsListener listener : current) listener.onUnityAdsStart("video");
        for (IUnityAdsListener listener : current) listener.onUnityAdsFinish("video", FinishState.COMPLETED);
    }
}
