/*
 * Runs on the IntentService worker thread and handles two kinds of intent. An intent carrying the
 * detected-activities marker has its probable activities re-sent as a local broadcast inside this
 * app. Any other intent is treated as a config job. Its config is parsed from extras, interval
 * configs are debounced against a stored timestamp, and the job is passed to the operations
 * dispatcher.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.a.b.c_2;
import com.appnext.base.b.d_2;
import com.appnext.base.b.e_2;
import com.appnext.base.b.i;
import com.appnext.base.b.k;
import com.appnext.core.g_2;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public class OperationService extends IntentService {

    private static final String TAG = OperationService.class.getSimpleName();

    public OperationService() {
        super(OperationService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (isActivityUpdate(intent)) {
            ActivityRecognitionResult actResult = ActivityRecognitionResult.extractResult(intent);
            if (actResult != null) {
                ArrayList<DetectedActivity> activities = (ArrayList<DetectedActivity>) actResult
                        .getProbableActivities();
                if (activities != null) {
                    Intent localIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                    localIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", activities);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
                }
            }
            // Returning here keeps activity results out of the config path, so no helper setup or
            // config parsing runs for them.
            return;
        }

        try {
            i.cG().init(getApplicationContext());
            d_2.init(getApplicationContext());
            com.appnext.base.a.a.a.g(getApplicationContext());

            // When k.p is true the service only stores "lat" as true and runs no operation.
            if (k.p(getApplicationContext())) {
                i.cG().putBoolean("lat", true);
                return;
            }

            c_2 configData = null;
            String action = null;
            Bundle bundle = null;

            if (intent != null) {
                String configJson = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                bundle = intent.getExtras();
                configData = e_2.cz().av(configJson);
            }

            // A null intent, a missing extra or a config that av cannot parse all end here without
            // running anything.
            if (configData == null) {
                return;
            }

            String method = configData.bf();
            // monitoring configs are never debounced
            if (method != null && !method
                    .equalsIgnoreCase("monitoring")) {
                if ("interval".equalsIgnoreCase(configData.bh())) {
                    //check debounce
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastupdate = i.cG().getLong(configData.getKey() +
                            "_lastupdate", 0L);
                    // Skips the run if this key's last update was under 4000 ms ago. For example,
                    // stored 10,000 and now 12,500 gives 2,500, so it returns. With no stored
                    // value the default 0 lets it proceed.
                    if ((currentTimeMillis - lastupdate) < 4000) {
                        return;
                    }
                }
            }
            // The action extra, when present, replaces the config key as the operation name.
            com.appnext.base.operations.c_2.bG().a(action == null ? configData.getKey() : action, configData,
                    bundle);
        } catch (Throwable e) {
            // Any throwable from this path is caught and handed to g_2.c, so it does not escape
            // onHandleIntent.
            g_2.c(e);
        }
    }

    private static boolean isActivityUpdate(Intent intent) {
        if(intent == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if(extras == null) {
            return false;
        }
        // The marker matches when the extra's value equals its own key name.
        String marker = extras.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
        return marker != null && marker.equals("com.appnext.sdk.DETECTED_ACTIVITIES");
    }
}
