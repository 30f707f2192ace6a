/*
 * Drives OperationService through start intents the way its host would, then checks the service's
 * effects. These are local broadcasts of activity recognition results, timestamps written to the
 * "appnext_base" shared preferences, and the handling of limited ad tracking. Every test goes
 * through start(), which creates the service, delivers one intent and drains all loopers, so
 * background work is finished before the asserts run.
 */
package com.appnext.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The service writes its state to this store. Robolectric gives each test a fresh application,
     * so it starts empty, which the isEmpty assert in the last test relies on.
     */
    private final SharedPreferences store = context.getSharedPreferences("appnext_base", Context.MODE_PRIVATE);

    /** Starts the service with the intent as the host does and lets it handle it. */
    private void start(Intent intent) {
        // Flags 0 and start id 1, as for a first start request.
        Robolectric.buildService(OperationService.class, intent).create().startCommand(0, 1);
        // Background handler threads are drained first; the main looper is drained last because
        // that work may post results back to it.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null action still adds the "action" extra, only with a null value.
     */
    private static Intent operation(String config, String action) {
        return new Intent(RuntimeEnvironment.getApplication(), OperationService.class)
                .putExtra("config_data_obj", config).putExtra("action", action);
    }

    @Test
    public void activityUpdateIsBroadcastLocallyWithItsActivities() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        // WALKING has 80 % confidence and STILL 20 %; 1000 and 500 are the result's time and
        // elapsed-realtime millis.
        ActivityRecognitionResult result = new ActivityRecognitionResult(new ArrayList<>(Arrays.asList(
                new DetectedActivity(DetectedActivity.WALKING, 80), new DetectedActivity(DetectedActivity.STILL, 20))), 1000L, 500L);
        // This marker extra alone is sent again later, to show that it causes no broadcast without
        // a result.
        Intent update = new Intent().putExtra("com.appnext.sdk.DETECTED_ACTIVITIES", "com.appnext.sdk.DETECTED_ACTIVITIES");
        start(new Intent(update).putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result));
        assertEquals(1, received.size());
        List<DetectedActivity> activities = received.get(0).getParcelableArrayListExtra("com.appnext.sdk.ACTIVITIES_EXTRA");
        // WALKING comes first in the broadcast, so the list keeps the order of the recognition
        // result.
        assertEquals(DetectedActivity.WALKING, activities.get(0).getType());

        // Without the activity result extra the service sends nothing, so the count stays at 1.
        start(update);
        assertEquals(1, received.size());
    }

    @Test
    public void operationRunsAndIntervalIsDebouncedButMonitoringIsNot() throws Exception {
        // The first interval run records loc_lastupdate.
        start(operation("{\"key\": \"loc\", \"method\": \"interval\", \"type\": \"interval\"}", null));
        long first = store.getLong("loc_lastupdate", 0);
        assertNotEquals(0, first);
        // The 5 ms pause ensures that a second write would store a different millisecond value, so
        // an unchanged timestamp really means the run was skipped.
        Thread.sleep(5);
        // A repeat "interval" run right after the first is skipped and leaves the timestamp as it
        // was.
        start(operation("{\"key\": \"loc\", \"method\": \"interval\", \"type\": \"interval\"}", "other"));
        assertEquals(first, store.getLong("loc_lastupdate", 0));

        // The "monitoring" method is not held back by the recent run and writes a new timestamp.
        start(operation("{\"key\": \"loc\", \"method\": \"monitoring\", \"type\": \"interval\"}", "other"));
        assertNotEquals(first, store.getLong("loc_lastupdate", 0));
    }

    @Test
    public void limitedAdTrackingStoresLatAndRunsNothing() {
        // A null intent and a config that is not JSON both leave the store untouched.
        start(null);
        start(operation("not json", null));
        assertFalse(store.getBoolean("lat", false));
        assertTrue(store.getAll().isEmpty());

        // Turning on the device's limit_ad_tracking setting makes the service record lat=true and
        // skip the loc operation.
        Settings.Secure.putInt(context.getContentResolver(), "limit_ad_tracking", 1);
        start(operation("{\"key\": \"loc\", \"method\": \"interval\", \"type\": \"interval\"}", null));
        assertTrue(store.getBoolean("lat", false));
        assertFalse(store.contains("loc_lastupdate"));
    }
}
