/*
 * Splash screen that sets up the AdManager interstitial and the AdPreloader singleton. After a
 * fixed 3000 ms delay it opens Activitylaunch and finishes, so back never returns here.
 */
package com.zenteto.sendmessage.wadirectmessage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.ads.AdManager;
import com.zenteto.sendmessage.wadirectmessage.ads.AdPreloader;

public class SplashScreen extends AppCompatActivity {
    Context launchContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Kept so the delayed runnable, which runs on the main thread, can build the intent with
        // this activity as its context.
        launchContext=this;
        AdManager.getInstance().initInterstitial(this);
        AdPreloader.getInstance().initialize(this);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(launchContext, Activitylaunch.class));
                finish();
            }
        },3000);
    }
}
