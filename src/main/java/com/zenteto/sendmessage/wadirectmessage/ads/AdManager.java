/*
 * A process-wide singleton that drives this app's ads. initInterstitial builds and loads one
 * Appnext interstitial whose callbacks close the loading dialog when the ad opens, and reload and
 * notify the pending dismiss listener when it closes. showInterstitial shows a three-second
 * countdown dialog before the ad, or calls the listener at once when no ad is loaded. loadBanner
 * places an Appnext banner and falls back to a local image banner on error. The two Then methods
 * wrap a completion callback so it runs at most once, and not after the activity starts finishing.
 */
package com.zenteto.sendmessage.wadirectmessage.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.zenteto.sendmessage.wadirectmessage.R;

public class AdManager {
    /**
     * Created by the first getInstance call and then shared, so all fields below are shared by
     * every activity that shows ads.
     */
    private static AdManager instance;
    /**
     * Null until initInterstitial runs; showInterstitial dereferences it, so initInterstitial must
     * be called first.
     */
    Interstitial interstitial;
    /**
     * Set by each showInterstitial call and cleared after one call, on either the no-ad path or in
     * onAdClosed. A listener therefore fires at most once, and a newer show replaces an older
     * pending one.
     */
    AdDismissListener dismissListener;
    boolean adReady;
    /**
     * Assigned by showLoadingDialog and updated by the countdown timer's ticks.
     */
    TextView countdownText;
    AlertDialog dialog;
    /**
     * Seconds of countdown. showInterstitial resets it to 3 each time, giving a 3000 ms timer with
     * 1000 ms ticks.
     */
    int countdown = 3;
    boolean delayElapsed;

    /**
     * Alternates between 0 and 1 so successive fallback banners switch images.
     */
    int bannerIndex = 0;

    boolean bannerToggle = true;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * The banner is added to layout only once it has loaded, clearing earlier content, so the old
     * content stays visible until a replacement is ready. On a load error the local row banner is
     * shown instead.
     */
    public void loadBanner(Activity activity, LinearLayout layout) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(activity.getString(R.string.app_next));
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                layout.removeAllViews();
                layout.addView(bannerView);
            }

            @Override
            public void adImpression() {
                super.adImpression();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onError(AppnextError error) {
                super.onError(error);
                Log.e("ErrorAppnextBanner", error.getErrorMessage());
                showRowBanner(activity, layout);
            }
        });
        BannerAdRequest bannerAdRequest = new BannerAdRequest();
        bannerView.loadAd(bannerAdRequest);
    }

    public void toggleBanner(Activity activity, LinearLayout layout) {

        // Both branches load a banner with the same placement and fallback; the call only flips
        // bannerToggle.
        if (bannerToggle) {
            bannerToggle = false;
            BannerView bannerView = new BannerView(activity);
            bannerView.setPlacementId(activity.getString(R.string.app_next));
            bannerView.setBannerSize(BannerSize.BANNER);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onAdLoaded(String placementId) {
                    super.onAdLoaded(placementId);
                    layout.removeAllViews();
                    layout.addView(bannerView);
                }

                @Override
                public void adImpression() {
                    super.adImpression();

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    Log.e("ErrorAppnextBanner", error.getErrorMessage());
                    showRowBanner(activity, layout);
                }
            });
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerView.loadAd(bannerAdRequest);
        } else {
            bannerToggle = true;
            loadBanner(activity, layout);
        }


    }

    public void showRowBanner(Activity activity, LinearLayout layout) {

        View itemView =
                LayoutInflater.from(activity).inflate(R.layout.row_ads, null, false);
        CardView mainLayout = itemView.findViewById(R.id.callmyapp);
        ImageView bannerImage = itemView.findViewById(R.id.ivBanner);

        // Starting from 0, the first call shows ic_banner1 and sets 1; the second shows ic_banner
        // and sets 0.
        if (bannerIndex == 0) {
            bannerIndex = 1;
            bannerImage.setImageResource(R.mipmap.ic_banner1);
        } else {
            bannerIndex = 0;
            bannerImage.setImageResource(R.mipmap.ic_banner);
        }

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQurekaSite(activity);
            }
        });

        // Clearing first keeps layout holding a single banner view.
        layout.removeAllViews();
        layout.addView(itemView);
    }


    public void showInterstitialThen(Activity activity, AdCallback callback) {
        // The one-element array lets the anonymous listener null the callback after running it, so
        // a repeated dismissal cannot run it twice.
        AdCallback[] callbacks = {callback};
        getInstance().showInterstitial(activity, new AdDismissListener() {
            @Override
            public void onDismissed() {
                if (!activity.isFinishing())
                    if (callbacks[0] != null) {
                        callbacks[0].onComplete();
                        callbacks[0] = null;
                    }
            }
        });
    }

    public void showInterstitial(Activity activity, AdDismissListener callback) {
        this.dismissListener = callback;
        countdown = 3;

        // With no loaded ad the caller is not kept waiting: a reload check is scheduled and the
        // listener runs immediately.
        if (interstitial.isAdLoaded()) {
            // starting countdown
            showLoadingDialog(activity);
            // Each tick shows the current count and then decrements it, so the dialog counts down
            // from 3. onFinish shows the ad, and the dialog stays up until the ad-opened callback
            // dismisses it.
            new CountDownTimer(1000 * countdown, 1000) {
                public void onTick(long millisUntilFinished) {
                    countdownText.setText(String.valueOf(countdown));
                    countdown--;
                }

                public void onFinish() {
                    interstitial.showAd();
                    countdownText.setText(String.valueOf(0));
                }
            }.start();

        } else {

            scheduleInterstitialReload();
            if (dismissListener != null) {
                dismissListener.onDismissed();
                dismissListener = null;
            }
        }
    }


    public void dismissDialog() {
        // Dismiss errors are caught and printed, so ad callbacks that close the dialog cannot
        // crash their caller.
        try {
            if (dialog != null &&
                    dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initInterstitial(Activity activity) {
        // Replaces any earlier interstitial. The callbacks below refer to the field, so they act
        // on whichever instance it holds when they fire.
        interstitial = new Interstitial(activity, activity.getString(R.string.app_next));

        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                dismissDialog();
            }
        });
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                adReady = false;

            }
        });
        //setting a callback for ad close event, so we can load another ad in its place.
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // A new ad is requested at once. The check scheduled for 10 seconds later requests
                // again only if no ad is loaded by then.
                interstitial.loadAd();
                scheduleInterstitialReload();

                try {
                    // The listener runs after the reload has started, so the next show may find an
                    // ad ready.
                    if (dismissListener != null) {
                        dismissListener.onDismissed();
                        dismissListener = null;
                    }

                    adReady = true;
                    resetDelay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //listner for errors while loading/opening
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                adReady = false;
                resetDelay();
                Log.d("AdStatus Appnext", s + " " + s);
            }
        });

        interstitial.loadAd();
    }


    public interface AdDismissListener {
        void onDismissed();
    }

    public interface AdCallback {
        void onComplete();
    }


    /**
     * The intent package is set to Chrome, so only that browser is targeted; without it nothing
     * opens.
     */
    public void openQurekaSite(Activity activity) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        Uri uri = Uri.parse("https://play44.qureka.com/");
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openGamezopSite(Activity activity) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    void resetDelay() {
        // Handler() without arguments binds to the calling thread's Looper, so this must be called
        // on a thread that has one. After 20,000 ms it sets delayElapsed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("DelayEnd", String.valueOf(true));
                delayElapsed = true;
            }
        }, 20000);
    }


    void scheduleInterstitialReload() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loads only if no ad is loaded by the time the check runs, so an ad that already
                // finished loading is not fetched again.
                if (interstitial != null && !interstitial.isAdLoaded()) {
                    interstitial.loadAd();
                }
            }
        }, 10000);
    }

    public void showUnityAdThen(Activity activity, AdCallback callback) {
        // Uses the same run-once guard as showInterstitialThen; AdPreloader decides between a
        // Unity ad and the interstitial.
        AdCallback[] callbacks = {callback};
        AdPreloader.getInstance().showAd(activity, new AdPreloader.UnityAdCallback() {
            @Override
            public void onComplete() {
                if (!activity.isFinishing())
                    if (callbacks[0] != null) {
                        callbacks[0].onComplete();
                        callbacks[0] = null;
                    }
            }
        });
    }


    public void showLoadingDialog(Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.adloader, null);
            countdownText = v.findViewById(R.id.tvTime);
            builder.setView(v);

            dialog = builder.create();
            // The dialog cannot be cancelled by the back key or an outside touch, so it stays
            // until dismissDialog runs from the ad-opened callback.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // A transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
